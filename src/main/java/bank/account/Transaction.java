package bank.account;

import bank.category.Category;

import java.util.Date;

import unnamed.AppSettings;
import unnamed.BankTransaction;
import unnamed.DefaultPanelModel;
import unnamed.Exportable;
import unnamed.KeyedObservable;

/**
 * A transaction of a bank statement. Setters that change a value only mark the monitor changed;
 * the caller notifies once it is done (getMonitor().notifyAllObservers()).
 */
public class Transaction implements BankTransaction, Comparable, Exportable
{
   private long date;

   private double amount;

   private String desc;

   private Category category;

   private transient KeyedObservable monitor = new KeyedObservable();

   public Transaction()
   {
   }

   public Transaction( long date, double amount, String desc )
   {
      this.date = date;
      this.amount = amount;
      this.desc = desc;
   }

   public long getDate()
   {
      return date;
   }

   public void setDate( long date )
   {
      if ( this.date != date )
      {
         this.date = date;
         monitor.markGlobalChanged();
      }
   }

   public double getAmount()
   {
      return amount;
   }

   public void setAmount( double amount )
   {
      if ( this.amount != amount )
      {
         this.amount = amount;
         monitor.markGlobalChanged();
      }
   }

   public String getDesc()
   {
      return desc;
   }

   public void setDesc( String desc )
   {
      if ( AppSettings.isDifferent( this.desc, desc ) )
      {
         this.desc = desc;
         monitor.markGlobalChanged();
      }
   }

   public String getDescToMatch()
   {
      return desc;
   }

   public Category getCategory()
   {
      return category;
   }

   public void setCategory( Category category )
   {
      if ( this.category != category )
      {
         this.category = category;
         monitor.markGlobalChanged();
      }
   }

   /**
    * Sets the category without marking a change; the caller marks and notifies after the batch.
    */
   public void setCategoryInBatch( Category category )
   {
      this.category = category;
   }

   public boolean isMatched()
   {
      return category != null;
   }

   public KeyedObservable getMonitor()
   {
      return monitor;
   }

   /**
    * The export row of this transaction, written as the loan transactions' export writes the same
    * fields: date, description, category and amount.
    */
   public DefaultPanelModel getExportableData()
   {
      return new DefaultPanelModel()
      {
         public String[] getOptions()
         {
            return new String[] { AppSettings.getDateFormat().format( new Date( date ) ), quote( desc ), quote( category ),
                  quote( AppSettings.getNumberFormat().format( amount ) ) };
         }

         public String[] getLabels()
         {
            return new String[] { AppSettings.getResourceString( "loan.tran.exp.date.txt" ),
                  AppSettings.getResourceString( "loan.tran.exp.desc.txt" ),
                  AppSettings.getResourceString( "loan.tran.exp.catg.txt" ),
                  AppSettings.getResourceString( "loan.tran.exp.amount.txt" ) };
         }
      };
   }

   /**
    * Orders by date, then description ignoring case, then amount.
    */
   public int compareTo( Object o )
   {
      Transaction other = (Transaction) o;
      int c = Long.compare( date, other.date );
      if ( c == 0 )
      {
         c = String.valueOf( desc ).compareToIgnoreCase( String.valueOf( other.desc ) );
      }
      return ( c != 0 ) ? c : Double.compare( amount, other.amount );
   }

   public String toString()
   {
      return AppSettings.getDateFormat().format( new Date( date ) ) + " " + desc + " " + amount
            + ( ( category == null ) ? "" : "  " + category.getName() );
   }
}

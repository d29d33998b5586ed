package bank.account;

import bank.category.totals.YearlyCategoryTotalMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import unnamed.AppSettings;
import unnamed.CategoryTotalsIndex;
import unnamed.KeyedObservable;
import unnamed.PeriodicAccount;

/**
 * A bank account with its statements. Monitor keys: "ACCOUNT_NAME" (name changed) and
 * "PERIOD_LIST" (statements added or removed). Setters and list changes only mark the monitor;
 * the caller notifies. A change of a statement reaches the monitor's default observers at once.
 */
public class Account implements PeriodicAccount
{
   private String name;

   private String bankName;

   private List statementList = new ArrayList();

   private transient KeyedObservable monitor = new KeyedObservable();

   private transient YearlyCategoryTotalMap yearlyCategoryTotalMap;

   public Account()
   {
   }

   public Account( String name )
   {
      this.name = name;
   }

   public String getName()
   {
      return name;
   }

   public void setName( String name )
   {
      if ( AppSettings.isDifferent( this.name, name ) )
      {
         this.name = name;
         monitor.markKeyChanged( "ACCOUNT_NAME" );
      }
   }

   public String getBankName()
   {
      return bankName;
   }

   public void setBankName( String bankName )
   {
      if ( AppSettings.isDifferent( this.bankName, bankName ) )
      {
         this.bankName = bankName;
         monitor.markGlobalChanged();
      }
   }

   public String getDisplayName()
   {
      return name;
   }

   /**
    * The statements. Statements put into the list directly (as XMLDecoder does) are observed from
    * the next call on; observing one twice has no effect.
    */
   public List getStatementList()
   {
      for ( Iterator it = statementList.iterator(); it.hasNext(); )
      {
         ( (Statement) it.next() ).getMonitor().addDefaultObserver( monitor.getObserver() );
      }
      return statementList;
   }

   public void setStatementList( List statementList )
   {
      this.statementList = statementList;
      monitor.markKeyChanged( "PERIOD_LIST" );
   }

   public List getPeriodList()
   {
      return getStatementList();
   }

   public int getNumOfStatements()
   {
      return getStatementList().size();
   }

   public int getNumOfPeriods()
   {
      return getNumOfStatements();
   }

   public void addStatement( Statement statement )
   {
      getStatementList().add( statement );
      statement.getMonitor().addDefaultObserver( monitor.getObserver() );
      sortPeriodList();
   }

   public boolean deleteStatement( Statement statement )
   {
      if ( !getStatementList().remove( statement ) )
      {
         return false;
      }
      statement.getMonitor().removeDefaultObserver( monitor.getObserver() );
      monitor.markKeyChanged( "PERIOD_LIST" );
      return true;
   }

   /**
    * Sorts the statements by date.
    */
   public void sortPeriodList()
   {
      Collections.sort( getStatementList() );
      monitor.markKeyChanged( "PERIOD_LIST" );
   }

   public void addPeriodListObserver( Observer o )
   {
      monitor.addKeyObserver( "PERIOD_LIST", o );
   }

   public void deletePeriodListObserver( Observer o )
   {
      monitor.removeKeyObserver( "PERIOD_LIST", o );
   }

   /**
    * Returns year → (category → CategoryTotal3) for the scope (0 parent categories, 1
    * categories).
    */
   public Map getYearlyCategoryTotals( int scope )
   {
      return CategoryTotalsIndex.buildYearlyTotals( this, scope );
   }

   public synchronized YearlyCategoryTotalMap getYearlyCategoryTotalMap()
   {
      if ( yearlyCategoryTotalMap == null )
      {
         yearlyCategoryTotalMap = new YearlyCategoryTotalMap( this );
      }
      return yearlyCategoryTotalMap;
   }

   public KeyedObservable getMonitor()
   {
      return monitor;
   }

   public String toString()
   {
      return name;
   }
}

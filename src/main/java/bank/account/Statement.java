/*
 * Keeps a statement's dates, opening balance and transaction list, and caches totals worked out
 * from the transactions in a StatementTotal and a CategoryTotalMap, both built on first request.
 * Any change that can move the totals goes through totalsChanged, which drops or resets those
 * caches and marks "CATEGORY_TOTAL". A single shared observer watches every transaction, so a
 * transaction's change clears the totals here and notifies this statement's monitor. The list
 * edits only mark the monitor; loadEvents, runAutoMatching and resetCategoryTotals also notify.
 */
package bank.account;

import bank.category.CategoryList;
import bank.category.totals.CategoryTotalMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.AppSettings;
import unnamed.BankTransaction;
import unnamed.CategoryTotalsIndex;
import unnamed.ColumnMapping;
import unnamed.ExcludedTransaction;
import unnamed.KeyedObservable;
import unnamed.StatementPeriod;
import unnamed.TransactionColumnParser;
import unnamed.WildcardMatcher;

/**
 * A bank statement: a period with an opening balance and its transactions. Monitor keys:
 * "TRANSACTION_LIST" (transactions added, removed or loaded) and "CATEGORY_TOTAL" (the totals
 * changed, also when a transaction changes). Adding and removing only mark the monitor; the caller
 * notifies (getMonitor().notifyAllObservers()). A change of a transaction reaches the monitor at once.
 */
public class Statement implements StatementPeriod, Comparable
{
   /**
    * Milliseconds; isInRange keeps transactions whose dates fall between the start and end dates,
    * both ends included.
    */
   private long startDateMs;

   private long endDateMs;

   /**
    * Stored apart from the dates; nothing here works it out from startDateMs.
    */
   private int year;

   private double openingBalance;

   private List transactionList = new ArrayList();

   /**
    * Transient fields are not written with the data; the field initializer rebuilds the monitor
    * when the no-argument constructor runs on load, and the other transient fields are built
    * lazily.
    */
   private transient KeyedObservable monitor = new KeyedObservable();

   /**
    * Reset rather than dropped by totalsChanged, so code holding this map keeps the same instance.
    */
   private transient CategoryTotalMap categoryTotalMap;

   /**
    * Null means the totals must be worked out again on the next getStatementTotal.
    */
   private transient StatementTotal statementTotal;

   /**
    * One observer for all transactions, so deleteTransaction can detach the same instance it
    * attached.
    */
   private transient Observer transactionObserver;

   public Statement()
   {
   }

   public long getStartDateMs()
   {
      return startDateMs;
   }

   public void setStartDateMs( long startDateMs )
   {
      // Comparing first keeps an unchanged value from marking the monitor; date changes leave the
      // cached totals, which depend only on the transactions.
      if ( this.startDateMs != startDateMs )
      {
         this.startDateMs = startDateMs;
         monitor.markGlobalChanged();
      }
   }

   public long getEndDateMs()
   {
      return endDateMs;
   }

   public void setEndDateMs( long endDateMs )
   {
      if ( this.endDateMs != endDateMs )
      {
         this.endDateMs = endDateMs;
         monitor.markGlobalChanged();
      }
   }

   public int getYear()
   {
      return year;
   }

   public void setYear( int year )
   {
      if ( this.year != year )
      {
         this.year = year;
         monitor.markGlobalChanged();
      }
   }

   public double getOpeningBalance()
   {
      return openingBalance;
   }

   public void setOpeningBalance( double openingBalance )
   {
      // The balance feeds getClosingBalance, so a change marks "CATEGORY_TOTAL" through
      // totalsChanged.
      if ( this.openingBalance != openingBalance )
      {
         this.openingBalance = openingBalance;
         totalsChanged();
      }
   }

   /**
    * The opening balance plus every transaction amount.
    */
   public double getClosingBalance()
   {
      // New charges are negative, so they are added: opening 100 with amounts -30, -20 and 50
      // gives charges -50, payments 50 and a closing balance of 100.
      return openingBalance + getStatementTotal().getPaymentsAndRefunds() + getStatementTotal().getNewCharges();
   }

   /**
    * The sum of the negative amounts.
    */
   public double getNewCharges()
   {
      return getStatementTotal().getNewCharges();
   }

   /**
    * The sum of the positive amounts.
    */
   public double getPaymentsAndRefunds()
   {
      return getStatementTotal().getPaymentsAndRefunds();
   }

   public int getNumOfTransactions()
   {
      return getTransactionList().size();
   }

   public int getNumOfEvents()
   {
      return getNumOfTransactions();
   }

   public int getNumOfUnmatchedTransactions()
   {
      // Counts transactions with no category, leaving out excluded ones.
      return getStatementTotal().getNumOfUnmatchedTransactions();
   }

   /**
    * The transactions, sorted. Transactions put into the list directly (as XMLDecoder does) are
    * observed from the next call on; observing one twice has no effect.
    */
   public List getTransactionList()
   {
      // Runs on every call, so each transaction in the list is observed before the list is handed
      // out.
      for ( Iterator it = transactionList.iterator(); it.hasNext(); )
      {
         ( (BankTransaction) it.next() ).getMonitor().addDefaultObserver( getTransactionObserver() );
      }
      return transactionList;
   }

   public void setTransactionList( List transactionList )
   {
      this.transactionList = transactionList;
      listChanged();
   }

   public List getEventList()
   {
      return getTransactionList();
   }

   public void addTransaction( BankTransaction t )
   {
      getTransactionList().add( t );
      // getTransactionList attached observers before the add, so the new transaction needs its
      // own.
      t.getMonitor().addDefaultObserver( getTransactionObserver() );
      // Sorts the field directly; the transactions must be mutually comparable.
      Collections.sort( transactionList );
      listChanged();
   }

   public boolean deleteTransaction( BankTransaction t )
   {
      // Nothing is marked when the transaction was not in the list.
      if ( !getTransactionList().remove( t ) )
      {
         return false;
      }
      // Detached so later changes to the removed transaction no longer reset this statement's
      // totals.
      t.getMonitor().removeDefaultObserver( getTransactionObserver() );
      listChanged();
      return true;
   }

   public void addEvent( BankTransaction e )
   {
      addTransaction( e );
   }

   public boolean deleteEvent( BankTransaction e )
   {
      return deleteTransaction( e );
   }

   public void deleteEventList()
   {
      for ( Iterator it = getTransactionList().iterator(); it.hasNext(); )
      {
         ( (BankTransaction) it.next() ).getMonitor().removeDefaultObserver( getTransactionObserver() );
      }
      // Observers were detached above while the transactions were still reachable.
      transactionList.clear();
      listChanged();
   }

   public void sortEventList()
   {
      Collections.sort( getTransactionList() );
      // Sorting only reorders, so the totals and "CATEGORY_TOTAL" are left alone.
      monitor.markKeyChanged( "TRANSACTION_LIST" );
   }

   public KeyedObservable getMonitor()
   {
      return monitor;
   }

   public KeyedObservable getEventListMonitor()
   {
      return monitor;
   }

   public synchronized CategoryTotalMap getCategoryTotalMap()
   {
      // Built once; synchronized so concurrent callers share one map.
      if ( categoryTotalMap == null )
      {
         categoryTotalMap = new CategoryTotalMap( this );
      }
      return categoryTotalMap;
   }

   /**
    * Returns the CategoryTotal3 objects of the scope (0 parent categories, 1 categories).
    */
   public List getCategoryTotals( int scope )
   {
      // A new list, so a caller may change it without touching the worked-out totals.
      return new ArrayList( CategoryTotalsIndex.buildPeriodTotals( this, scope ).values() );
   }

   /**
    * Drops the worked-out totals and tells the "CATEGORY_TOTAL" observers.
    */
   public void resetCategoryTotals()
   {
      totalsChanged();
      monitor.notifyAllObservers();
   }

   public ColumnMapping getImportTransParam( AppSettings context, String account )
   {
      return new TransactionColumnParser( context, account );
   }

   public int numOfEventsInDateRange( List params )
   {
      int count = 0;
      for ( Iterator it = params.iterator(); it.hasNext(); )
      {
         // With a statement from 1 to 31 January, a transaction dated at the 31 January end
         // millisecond counts; an excluded transaction never does.
         if ( isInRange( (BankTransaction) it.next() ) )
         {
            ++count;
         }
      }
      return count;
   }

   /**
    * Adds the imported transactions (with inRangeOnly, only those within the statement dates) and
    * notifies.
    */
   public void loadEvents( List params, boolean inRangeOnly )
   {
      for ( Iterator it = params.iterator(); it.hasNext(); )
      {
         BankTransaction t = (BankTransaction) it.next();
         if ( !inRangeOnly || isInRange( t ) )
         {
            // Added to the field directly, with no sort or mark per item; the getTransactionList
            // call below attaches observers to every new transaction and sorts once.
            transactionList.add( t );
         }
      }
      Collections.sort( getTransactionList() );
      listChanged();
      // One notification for the whole import.
      monitor.notifyAllObservers();
   }

   /**
    * Matches categories to the unmatched transactions, then notifies.
    */
   public void runAutoMatching( WildcardMatcher matcher, CategoryList categoryList, List periodList, int count )
   {
      matcher.matchCategories( this, categoryList, periodList, count );
      // Totals are reset here whatever the matcher changed, and one notification below covers the
      // whole run.
      totalsChanged();
      monitor.markKeyChanged( "TRANSACTION_LIST" );
      monitor.notifyAllObservers();
   }

   private boolean isInRange( BankTransaction t )
   {
      // Both bounds inclusive; an excluded transaction is never in range.
      return !( t instanceof ExcludedTransaction ) && t.getDate() >= startDateMs && t.getDate() <= endDateMs;
   }

   private void listChanged()
   {
      // Totals first, then the list key, so both keys are marked before any caller notifies.
      totalsChanged();
      monitor.markKeyChanged( "TRANSACTION_LIST" );
   }

   private synchronized void totalsChanged()
   {
      // Synchronized with getStatementTotal, so a reset cannot interleave with a rebuild.
      if ( categoryTotalMap != null )
      {
         categoryTotalMap.reset();
      }
      statementTotal = null;
      monitor.markKeyChanged( "CATEGORY_TOTAL" );
   }

   /**
    * A changed transaction changes the totals.
    */
   private synchronized Observer getTransactionObserver()
   {
      if ( transactionObserver == null )
      {
         transactionObserver = new Observer()
         {
            public void update( Observable o, Object arg )
            {
               // Clears the totals and notifies at once, since a transaction's change comes
               // outside any caller that would notify.
               totalsChanged();
               monitor.notifyAllObservers();
            }
         };
      }
      return transactionObserver;
   }

   public synchronized StatementTotal getStatementTotal()
   {
      if ( statementTotal == null )
      {
         statementTotal = new StatementTotal( this );
      }
      return statementTotal;
   }

   /**
    * Orders by start date, then end date.
    */
   public int compareTo( Object o )
   {
      Statement other = (Statement) o;
      // Long.compare avoids the overflow a subtraction of millisecond values could give; equal
      // starts fall through to the end date.
      int c = Long.compare( startDateMs, other.startDateMs );
      return ( c != 0 ) ? c : Long.compare( endDateMs, other.endDateMs );
   }

   public String toString()
   {
      // Shows the period as start and end dates in the application's date format.
      return AppSettings.getDateFormat().format( new Date( startDateMs ) ) + " - "
            + AppSettings.getDateFormat().format( new Date( endDateMs ) );
   }

   /**
    * The totals of a statement's transactions, worked out when built.
    */
   public static class StatementTotal
   {
      private Statement parent;

      private double newCharges;

      private double paymentsAndRefunds;

      private int numOfUnmatchedTransactions;

      public StatementTotal( Statement parent )
      {
         this.parent = parent;
         // Going through getTransactionList also makes sure every transaction is observed.
         for ( Iterator it = parent.getTransactionList().iterator(); it.hasNext(); )
         {
            BankTransaction t = (BankTransaction) it.next();
            // A zero amount falls on the payments side, adding nothing.
            if ( t.getAmount() < 0 )
            {
               newCharges += t.getAmount();
            }
            else
            {
               paymentsAndRefunds += t.getAmount();
            }
            // Matched means having a category; excluded transactions never count as unmatched.
            if ( !t.isMatched() && !( t instanceof ExcludedTransaction ) )
            {
               ++numOfUnmatchedTransactions;
            }
         }
      }

      public Statement getParent()
      {
         return parent;
      }

      public double getNewCharges()
      {
         return newCharges;
      }

      public double getPaymentsAndRefunds()
      {
         return paymentsAndRefunds;
      }

      public int getNumOfUnmatchedTransactions()
      {
         return numOfUnmatchedTransactions;
      }
   }
}

package bank.category.totals;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import unnamed.CategoryComparator;
import unnamed.CategoryTotalsIndex;
import unnamed.PeriodicAccount;
import unnamed.StatementPeriod;

/**
 * The category totals of one year of an account: the statements of that year, for scope 0
 * (parent categories) and scope 1 (categories). It shows as its year.
 */
public class YearlyTotalMap
{
   private PeriodicAccount parent;

   private int year;

   public YearlyTotalMap( PeriodicAccount parent, int year )
   {
      this.parent = parent;
      this.year = year;
   }

   public PeriodicAccount getParent()
   {
      return parent;
   }

   public int getYear()
   {
      return year;
   }

   /**
    * Returns the CategoryTotal3 objects for the scope, ordered by category, the uncategorised
    * total first.
    */
   public Collection getTotalValues( int scope )
   {
      Map totals = new TreeMap( new CategoryComparator() );
      for ( Iterator it = parent.getPeriodList().iterator(); it.hasNext(); )
      {
         StatementPeriod statement = (StatementPeriod) it.next();
         if ( statement.getYear() == year )
         {
            CategoryTotalsIndex.accumulate( totals, statement, scope );
         }
      }
      return totals.values();
   }

   public boolean equals( Object o )
   {
      return ( o instanceof YearlyTotalMap ) && ( (YearlyTotalMap) o ).parent == parent && ( (YearlyTotalMap) o ).year == year;
   }

   public int hashCode()
   {
      return year;
   }

   public String toString()
   {
      return String.valueOf( year );
   }
}

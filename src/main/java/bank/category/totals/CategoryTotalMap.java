package bank.category.totals;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.CategoryTotalsIndex;
import unnamed.StatementPeriod;

/**
 * The category totals of one statement, for scope 0 (parent categories) and scope 1
 * (categories). Totals are worked out on first use and kept until reset.
 */
public class CategoryTotalMap
{
   private StatementPeriod parent;

   private transient Collection[] totals = new Collection[2];

   public CategoryTotalMap( StatementPeriod parent )
   {
      this.parent = parent;
   }

   public StatementPeriod getParent()
   {
      return parent;
   }

   /**
    * Returns the CategoryTotal3 objects for the scope, ordered by category, the uncategorised
    * total first.
    */
   public synchronized Collection getTotalValues( int scope )
   {
      if ( totals[scope] == null )
      {
         totals[scope] = new ArrayList( CategoryTotalsIndex.buildPeriodTotals( parent, scope ).values() );
      }
      return totals[scope];
   }

   public synchronized void reset()
   {
      totals = new Collection[2];
   }
}

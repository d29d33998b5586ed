/*
 * Fills comparison entries from the category totals of a periodic account. Amounts come from the
 * totals for start and counts from the totals for end, each keyed by category. Rows are the keys
 * of the totals index.
 */
package unnamed;

import java.util.Iterator;

/**
 * Data for Yearly Comparison reports
 */

public class YearlyComparisonData extends IndexedItemBase
{
   // -----------------------------------------------------------------------
   // initialization

   public YearlyComparisonData(
      Object source
      )
   {
      this(source, null, null);
   }

   public YearlyComparisonData(
      Object source
      , Object start
      , Object end
      )
   {
      super(source, start, end);
      // The source is cast here, so any source that is not a PeriodicAccount fails at
      // construction.
      summaryBuilder = new CategoryTotalsIndex((PeriodicAccount)source);
   }

   public String toString()
   {
      return ("YearlyComparisonData " + start + " to " + end);
   }

   // -----------------------------------------------------------------------
   // specific methods

   public Object[] getRowArray()
   {
      return (summaryBuilder.keys().toArray());
   }

   public void loadItems()
   {
      // A null start or end skips that side. Example: with start set and end null, only amounts
      // are filled.
      if (start != null)
      {
         for (Iterator i = summaryBuilder.valuesFor(start, index).iterator(); i.hasNext();)
         {
            CategoryTotal item = (CategoryTotal)i.next();
            // The category serves as the entry's flag, so each category gets one entry that holds
            // both its amount and its count.
            addAmount(item.getCategory(), item.getTotal());
         }
      }
      if (end != null)
      {
         for (Iterator i = summaryBuilder.valuesFor(end, index).iterator(); i.hasNext();)
         {
            CategoryTotal item = (CategoryTotal)i.next();
            addCount(item.getCategory(), item.getTotal());
         }
      }
   }

   // -----------------------------------------------------------------------
   // instance variables

   private CategoryTotalsIndex summaryBuilder;
}

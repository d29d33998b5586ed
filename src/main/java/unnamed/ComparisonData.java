/*
 * Holds one comparison entry per flag for a source between a start and an end value. The entries
 * are rebuilt in full whenever the range changes. recalculate clears everything and asks the
 * subclass's loadItems to fill amounts and counts through addAmount and addCount. It then totals
 * the entries whose flag allows it, sets each included entry's share of those totals, sorts by
 * key, and fires a change event with the new list. The constructor calls recalculate, so loadItems
 * runs before any subclass constructor body, while subclass fields are still unset. changeSupport
 * is an initialized field, so it already exists by then.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class ComparisonData implements Comparator
{

   // -----------------------------------------------------------------------
   // instance variables and initialization

   public ComparisonData(Object source, Object start, Object end)
   {
      super();

      this.start = start;
      this.end = end;
      this.source = source;

      recalculate();
   }

   public String toString()
   {
      return ("ComparisonData " + start + " to " + end);
   }

   // -----------------------------------------------------------------------
   // bean support

   public transient PropertyBean changeSupport = new PropertyBean(this);

   // -----------------------------------------------------------------------
   // specific methods

   public PropertyBean getChangeSupport()
   {
      return changeSupport;
   }

   public void setStart(Object start)
   {
      // The setters compare by reference. An equal but distinct object still triggers a full
      // recalculation, while passing the same object does nothing.
      if (this.start != start)
      {
         this.start = start;
         recalculate();
      }
   }

   public void setEnd(Object end)
   {
      if (this.end != end)
      {
         this.end = end;
         recalculate();
      }
   }

   public void setRange(Object start, Object end)
   {
      // Changing both ends costs one recalculation instead of two.
      if (this.start != start || this.end != end)
      {
         this.start = start;
         this.end = end;
         recalculate();
      }
   }

   public abstract Object[] getRowArray();

   // -----------------------------------------------------------------------
   // Comparator interface

   public int compare(Object o1, Object o2)
   {
      // Null entries sort after non-null ones. Two non-null entries are ordered by
      // String.compareTo of their keys, so key "A" comes before "B".
      if (o1 == null && o2 == null)
      {
         return (0);
      }
      if (o1 == null && o2 != null)
      {
         return (1);
      }
      if (o1 != null && o2 == null)
      {
         return (-1);
      }
      ComparisonEntry c1 = (ComparisonEntry)o1;
      ComparisonEntry c2 = (ComparisonEntry)o2;
      String key1 = c1.getKey();
      String key2 = c2.getKey();
      return (key1.compareTo(key2));
   }

   // -----------------------------------------------------------------------
   // instance management

   public void reset()
   {
      // Both objects are replaced, not cleared, so anyone still holding the old list keeps stale
      // entries.
      items = new ArrayList();
      totals = new ComparisonEntry();
   }

   public void recalculate()
   {
      reset();
      loadItems();
      computeTotals();
      computePercentages();
      // Sorting comes last, after totals and percentages are set, and uses this object's compare.
      Collections.sort(items, this);
      changeSupport.firePropertyChange("BEAN_CD_RM", null, items);
   }

   public abstract void loadItems();

   // -----------------------------------------------------------------------
   // service methods

   private void computeTotals()
   {
      if (totals == null || items == null)
      {
         return;
      }

      double amount = 0.0;
      double min = 0.0;
      Iterator i = items.iterator();
      while (i.hasNext())
      {
         ComparisonEntry item = (ComparisonEntry)i.next();
         // Entries whose flag excludes them from totals are skipped. Entries with no flag are
         // always counted.
         if (item.getFlag() != null && item.getFlag().getIncludeInTotal() == false)
         {
            continue;
         }
         amount += item.getAmount();
         // min holds the running sum of counts, not a minimum.
         min += item.getCount();
      }
      totals.setAmount(amount);
      totals.setCount(min);
      totals.refresh();
   }

   private void computePercentages()
   {
      if (totals == null || items == null)
      {
         return;
      }

      Iterator i = items.iterator();
      while (i.hasNext())
      {
         ComparisonEntry item = (ComparisonEntry)i.next();
         if (item.getFlag() != null && item.getFlag().getIncludeInTotal() == false)
         {
            continue;
         }
         // Example: a total amount of 200 and an item amount of 50 give 0.25. A zero total gives 0
         // instead of dividing.
         item.setAmountPercent(totals.getAmount() == 0.0d ? 0.0d : item.getAmount() / totals.getAmount());
         item.setCountPercent(totals.getCount() == 0.0d ? 0.0d : item.getCount() / totals.getCount());
      }
   }

   public ComparisonEntry findItem(Object flag)
   {
      Iterator i = items.iterator();
      while (i.hasNext())
      {
         ComparisonEntry item = (ComparisonEntry)i.next();
         // A null flag matches the first entry whose flag is null. Otherwise the first entry whose
         // flag equals the argument is returned.
         if (item.getFlag() == null && flag == null)
         {
            return item;
         }
         if (item.getFlag() != null && item.getFlag().equals(flag))
         {
            return item;
         }
      }

      return null;
   }

   public void addAmount(IncludeInTotalFlag flag, double amount)
   {
      if (items == null)
      {
         // Builds the list on demand. Note that reset also replaces totals.
         reset();
      }

      ComparisonEntry item = findItem(flag);
      if (item == null)
      {
         item = new ComparisonEntry();
         item.setFlag(flag);
         items.add(item);
      }
      // The amount is overwritten, not added. Two calls with the same flag, 10 then 5, leave 5.
      item.setAmount(amount);
   }

   public void addCount(IncludeInTotalFlag flag, double count)
   {
      if (items == null)
      {
         reset();
      }

      ComparisonEntry item = findItem(flag);
      if (item == null)
      {
         item = new ComparisonEntry();
         item.setFlag(flag);
         items.add(item);
      }
      // Like addAmount, this overwrites the count of the matching entry, or of a newly added one.
      item.setCount(count);
   }

   public Collection getItems()
   {
      return items;
   }

   // -----------------------------------------------------------------------
   // instance variables
   public int revision = 0;
   public ComparisonEntry totals;
   public List items;
   public Object start, end;
   public Object source;
}

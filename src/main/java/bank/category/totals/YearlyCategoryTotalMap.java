package bank.category.totals;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import unnamed.PeriodicAccount;
import unnamed.StatementPeriod;

/**
 * The yearly category totals of an account: one YearlyTotalMap for each year its statements
 * cover.
 */
public class YearlyCategoryTotalMap
{
   private PeriodicAccount parent;

   public YearlyCategoryTotalMap( PeriodicAccount parent )
   {
      this.parent = parent;
   }

   public PeriodicAccount getParent()
   {
      return parent;
   }

   /**
    * Returns the YearlyTotalMap of every year that has a statement, in ascending year order.
    */
   public Collection getValues()
   {
      Map years = new TreeMap();
      for ( Iterator it = parent.getPeriodList().iterator(); it.hasNext(); )
      {
         int year = ( (StatementPeriod) it.next() ).getYear();
         years.put( Integer.valueOf( year ), new YearlyTotalMap( parent, year ) );
      }
      return years.values();
   }
}

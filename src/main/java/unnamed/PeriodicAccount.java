package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * Common interface for accounts that have a list of periods.
 *
 */
public interface PeriodicAccount extends MonitorProvider {
   public String getDisplayName();
   public List getPeriodList();
   public int getNumOfStatements();
   public int getNumOfPeriods();
   public void sortPeriodList();
   /**
    * Observers are registered on the period list, not on individual periods.
    */
   public void addPeriodListObserver(Observer o);
   public void deletePeriodListObserver(Observer o);
   /**
    * Totals by year (year -> category -> CategoryTotal) for the scope: 0 parent categories, 1 categories.
    */
   public Map getYearlyCategoryTotals(int scope);
}

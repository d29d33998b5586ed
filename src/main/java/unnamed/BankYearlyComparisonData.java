/*
 * Comparison data for one account in which start and end hold yearly total maps. getRowArray lists
 * the values of the account's YearlyCategoryTotalMap. loadItems fetches both maps' category totals
 * with the current index, passing those from start to addAmount and those from end to addCount.
 */
package unnamed;

import bank.account.Account;
import bank.category.totals.YearlyCategoryTotalMap;
import bank.category.totals.YearlyTotalMap;

import java.util.Collection;

public class BankYearlyComparisonData extends IndexedItemBase
{
    public BankYearlyComparisonData(Object account, Object totalMap1, Object totalMap2)
    {
        super(account, totalMap1, totalMap2);
    }
    
    public BankYearlyComparisonData(Object account)
    {
        this(account, null, null); 
    }
    
    public String toString()
    {
        return "BankYearlyComparisonData " + start + " to " + end;
    }
    
    public Object[] getRowArray()
    {
        // source must be an Account or this cast throws ClassCastException.
        Account account = (Account)source;
        YearlyCategoryTotalMap map = account.getYearlyCategoryTotalMap();
        
        return map.getValues().toArray();
    }

    public void loadItems()
    {
        if (start != null)
        {
            // A null side is skipped, so only one side gets values when the other map is unset;
            // the cast fails if start is not a YearlyTotalMap.
            for (CategoryTotal3 eachTotal : (Collection<CategoryTotal3>)((YearlyTotalMap)start).getTotalValues(index))
            {
                addAmount(eachTotal.getCategory(), eachTotal.getTotal());
            }
        }
        if (end != null)
        {
            for (CategoryTotal3 eachTotal : (Collection<CategoryTotal3>)((YearlyTotalMap)end).getTotalValues(index))
            {
                addCount(eachTotal.getCategory(), eachTotal.getTotal());
            }
        }
    }
}

package unnamed;

import bank.account.Account;
import bank.category.totals.CategoryTotal;
import bank.category.totals.YearlyTotalMap;

import java.util.Collection;

/**
 * Compares two yearly category total maps; either map may be null, which leaves that side empty.
 */
public class YearlyComparisonData2 extends IndexedItemBase
{
    public YearlyComparisonData2(Object n, Object totalMap1, Object totalMap2)
    {
        super(n, totalMap1, totalMap2);
    }
    
    public YearlyComparisonData2(Object n)
    {
        // Both maps are null here, so loadItems adds nothing to either side.
        this(n, null, null); 
    }
    
    public String toString()
    {
        return "BankYearlyComparisonData " + first + " to " + second;
    }
    
    /**
     * The owner must be an Account; its yearly totals are the rows, in the map's value order.
     */
    public Object[] getRowArray()
    {
        Account account = (Account)owner;
        YearlyTotalMap map = account.getYearlyCategoryTotalMap();
        
        return map.getValues().toArray();
    }

    public void loadItems()
    {
        if (first != null)
        {
            for (CategoryTotal eachTotal : (Collection<CategoryTotal>)((YearlyTotalMap)first).getTotalValues(index))
            {
                addFirstTotal(eachTotal.getCategory(), eachTotal.getTotal());
            }
        }
        if (second != null)
        {
            for (CategoryTotal eachTotal : (Collection<CategoryTotal>)((YearlyTotalMap)second).getTotalValues(index))
            {
                addSecondTotal(eachTotal.getCategory(), eachTotal.getTotal());
            }
        }
    }
}

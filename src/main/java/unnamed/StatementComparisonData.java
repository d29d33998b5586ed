/*
 * Comparison data for one account in which start and end are statements. getRowArray returns the
 * account's statements sorted by the user's statement sort order setting. loadItems fetches each
 * statement's category totals with the current index, passing those from start to addAmount and
 * those from end to addCount.
 */
package unnamed;

import bank.account.Account;
import bank.account.Statement;

import java.util.Arrays;
import java.util.Collection;

public class StatementComparisonData extends IndexedItemBase
{
    public StatementComparisonData(AppSettings mainContext, Object account, Object statement1, Object statement2)
    {
        super(account, statement1, statement2); 
        context = mainContext;
    }
    
    public StatementComparisonData(AppSettings mainContext, Object account)
    {
        this(mainContext, account, null, null); 
    }
    
    public String toString()
    {
        return "BankStatementComparisonData " + start + " to " + end;
    }
    
    public Object[] getRowArray()
    {
        Account account = (Account)source;

        //get statement list in the user-specified sort order
        Object[] statementArray = account.getStatementList().toArray();
        // The user.statement.sort.order setting is read on every call, so a changed setting
        // applies to the next row request; only the array from toArray is reordered, not the
        // statement list itself.
        Arrays.sort(statementArray, new SortOrderComparator(context.getUserInt("user.statement.sort.order")));
        return statementArray;
    }

    public void loadItems()
    {
        // A null side is skipped, so only one side gets values when the other statement is unset.
        if (start != null)
        {
            for (CategoryTotal3 eachTotal : (Collection<CategoryTotal3>)((Statement)start).getCategoryTotalMap().getTotalValues(index))
            {
                addAmount(eachTotal.getCategory(), eachTotal.getTotal());
            }
        }
        if (end != null)
        {
            for (CategoryTotal3 eachTotal : (Collection<CategoryTotal3>)((Statement)end).getCategoryTotalMap().getTotalValues(index))
            {
                addCount(eachTotal.getCategory(), eachTotal.getTotal());
            }
        }
    }
    
    public AppSettings context;

}

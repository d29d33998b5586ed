/*
 * Static helpers over a statement's event list: the date span and last entry ignoring excluded
 * transactions, a map of running balances, and a null-tolerant balance lookup.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventListUtils
{

    /**
     * Excluded transactions are skipped. For dates 5, 2 and 9 the result is {2, 9}.
     */
    public static long[] getEventDateRange(StatementPeriod statement)
    {
        long earliest = Long.MAX_VALUE;
        long latest = Long.MIN_VALUE;
        BankTransaction transaction;
        for(Iterator iterator = statement.getEventList().iterator(); iterator.hasNext();)
        {
            transaction = (BankTransaction)iterator.next();
            if(transaction instanceof ExcludedTransaction)
                continue;
            earliest = Math.min(earliest, transaction.getDate());
            latest = Math.max(latest, transaction.getDate());
        }

        // With no included events both sentinels are still untouched, and each is replaced by 0.
        if(earliest == Long.MAX_VALUE)
            earliest = 0L;
        if(latest == Long.MIN_VALUE)
            latest = 0L;
        long range[] = new long[2];
        range[0] = earliest;
        range[1] = latest;
        return range;
    }

    /**
     * Calls sortEventList, then scans backward from the end for the first non-excluded entry;
     * gives null for an empty list or one holding only excluded transactions.
     */
    public static BankTransaction getLastEvent(StatementPeriod statement)
    {
        int count = statement.getNumOfEvents();
        if(count == 0)
            return null;
        statement.sortEventList();
        List list = statement.getEventList();
        for(int index = count - 1; index >= 0; index--)
        {
            BankTransaction transaction = (BankTransaction)list.get(index);
            if(!(transaction instanceof ExcludedTransaction))
                return transaction;
        }

        return null;
    }

    /**
     * Unlike the helpers above, this counts excluded transactions too, mapping each one to the
     * balance after it. Opening 100 with amounts -20 then 5 gives 80 and 85. A null statement
     * yields an empty map.
     */
    public static Map getRunningBalances(StatementPeriod statement)
    {
        HashMap balances = new HashMap();
        if(statement != null)
        {
            statement.sortEventList();
            double balance = statement.getOpeningBalance();
            BankTransaction transaction;
            for(Iterator iterator = statement.getEventList().iterator(); iterator.hasNext(); balances.put(transaction, new Double(balance)))
            {
                transaction = (BankTransaction)iterator.next();
                balance += transaction.getAmount();
            }

        }
        return balances;
    }

    /**
     * Returns 0 for a null map, a null event or a missing entry, so 0 cannot tell a missing event
     * from a true zero balance.
     */
    public static double getBalanceFor(Map map, Object event)
    {
        if(map == null || event == null)
            return 0.0D;
        Double balance = (Double)map.get(event);
        if(balance == null)
            return 0.0D;
        else
            return balance.doubleValue();
    }

    public EventListUtils()
    {
    }
}

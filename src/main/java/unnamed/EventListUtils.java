package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventListUtils
{

    /**
     * Returns the earliest and latest dates of non-excluded events. Each end falls back to 0
     * independently, so with no such events the result is {0, 0}.
     */
    public static long[] getEventDateRange(Statement2 statement2)
    {
        long l = Long.MAX_VALUE;
        long l1 = Long.MIN_VALUE;
        BankTransaction banktransaction;
        for(Iterator iterator = statement2.getEventList().iterator(); iterator.hasNext();)
        {
            banktransaction = (BankTransaction)iterator.next();
            if(banktransaction instanceof ExcludedTransaction)
                continue;
            l = Math.min(l, banktransaction.getDate());
            l1 = Math.max(l1, banktransaction.getDate());
        }

        if(l == Long.MAX_VALUE)
            l = 0L;
        if(l1 == Long.MIN_VALUE)
            l1 = 0L;
        long al[] = new long[2];
        al[0] = l;
        al[1] = l1;
        return al;
    }

    /**
     * Sorts the statement's event list in place, then returns the last non-excluded event, or null
     * if there is none.
     */
    public static BankTransaction getLastEvent(Statement2 statement2)
    {
        int i = statement2.getNumOfEvents();
        if(i == 0)
            return null;
        statement2.sortEventList();
        List list = statement2.getEventList();
        for(int j = i - 1; j >= 0; j--)
        {
            BankTransaction banktransaction = (BankTransaction)list.get(j);
            if(!(banktransaction instanceof ExcludedTransaction))
                return banktransaction;
        }

        return null;
    }

    /**
     * Maps each event to the balance after it, starting from the opening balance. Sorts in place,
     * and unlike the methods above it includes excluded transactions. A null statement gives an
     * empty map.
     */
    public static Map getRunningBalances(Statement2 statement2)
    {
        HashMap hashmap = new HashMap();
        if(statement2 != null)
        {
            statement2.sortEventList();
            double d = statement2.getOpeningBalance();
            BankTransaction banktransaction;
            for(Iterator iterator = statement2.getEventList().iterator(); iterator.hasNext(); hashmap.put(banktransaction, new Double(d)))
            {
                banktransaction = (BankTransaction)iterator.next();
                // With an opening balance of 100 and amounts -30 then +50, the stored balances are
                // 70 and 120.
                d += banktransaction.getAmount();
            }

        }
        return hashmap;
    }

    /**
     * Returns 0 for a null map, a null key or an unknown key, which cannot be told apart from a
     * real zero balance.
     */
    public static double getBalanceFor(Map map, Object obj)
    {
        if(map == null || obj == null)
            return 0.0D;
        Double double1 = (Double)map.get(obj);
        if(double1 == null)
            return 0.0D;
        else
            return double1.doubleValue();
    }

    public EventListUtils()
    {
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lnn.data.account.LoanTransaction;

/**
 * Builds a per-date lookup of the highest sort order among non-excluded transactions.
 */
public class TransactionDateIndex {

    /**
     * Maps each transaction date to the highest sort order found on that date,
     * skipping excluded transactions.
     * @param statement The product group.
     * @return A mapping from dates to integer sort orders.
     */
   public static Map buildSortOrderByDate(StatementPeriod statement) {
      Map map = new HashMap();

      for (Iterator i = statement.getEventList().iterator(); i.hasNext();) {
         LoanTransaction tran = (LoanTransaction)i.next();

         // Excluded transactions add nothing. A date that has only excluded transactions gets no
         // key at all.
         if (tran instanceof ExcludedTransaction) {
            continue;
         }

         Long date = new Long(tran.getDate());
         Integer sortOrder = new Integer(tran.getSortOrder());

         Integer prev = (Integer)map.get(date);

         if (prev == null) {
            map.put(date, sortOrder);

         } else {
            // Only a strictly greater value replaces the stored one. Example: sort orders 2, 5, 3
            // on one date map to 5.
            if (prev.compareTo(sortOrder) < 0) {
               map.put(date, sortOrder);
            }
         }
      }
      return map;
   }
}

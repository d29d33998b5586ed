/*
 * Orders transaction rows by one column: date, description, amount or category, each compared with
 * the inherited compareValues. The constructor uses the qualified super call on the given
 * TransactionTable, so the comparator is bound to that table and registers columns 0 to 3 as
 * sortable.
 */
package unnamed;

import bank.account.Transaction;

public class TransactionComparator extends BasePanel.ColumnComparator
{
    public TransactionComparator(TransactionTable tt)
    {
        tt.super(new int[] { 0, 1, 2, 3 });
    }

    public int compareRows(
        Object o1,
        Object o2,
        int col)
    {
        if (!(o1 instanceof Transaction) ||
            !(o2 instanceof Transaction))
        {
            return -1;
        }

        Transaction t1 = (Transaction) o1;
        Transaction t2 = (Transaction) o2;

        switch (col)
        {
            case 0:
                {
                    return compareValues(t1.getDate(), t2.getDate());
                }

            case 1:
                {
                    return compareValues(t1.getDesc(), t2.getDesc());
                }

            case 2:
                {
                    return compareValues(t1.getAmount(), t2.getAmount());
                }

            case 3:
                {
                    return compareValues(t1.getCategory(), t2.getCategory());
                }
        }

        // Any other column index reports the rows as equal.
        return 0;
    }
}

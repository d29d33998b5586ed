/*
 * Orders loan transaction rows by one table column for LoanTransactionTable. Description,
 * category, sort order, amount and statement balance are compared directly, and the date column
 * uses the transactions' natural order. Columns 6–8 read the table's current match map, so they
 * reflect the balances from its last refresh.
 */
package unnamed;

import lnn.data.account.LoanTransaction;

public class TransactionRowSorter extends BasePanel.ColumnComparator {
	
	private final LoanTransactionTable outer;
	
	public TransactionRowSorter(LoanTransactionTable table) {
		// The outer table instance is named explicitly because ColumnComparator is an inner class
		// of BasePanel; the array lists columns 0–8 with 4 placed before 3.
		table.super(new int[] { 0, 1, 2, 4, 3, 5, 6, 7, 8});
		outer = table;
	}

	public int compareRows(Object o1, Object o2, int column) {
		if (o1 instanceof LoanTransaction && o2 instanceof LoanTransaction) {
			LoanTransaction t1 = (LoanTransaction)o1;
			LoanTransaction t2 = (LoanTransaction)o2;

			switch (column) {
			case 2:
				return compareValues(t1.getDesc(), t2.getDesc());
			case 3:
				return compareValues(t1.getCategory(), t2.getCategory());
			case 0:
				return t1.compareTo(t2);
			case 1:
				return compareValues(t1.getSortOrder(),
						t2.getSortOrder());
			case 4:
				return compareValues(t1.getAmount(), t2.getAmount());
			case 5:
				return compareValues(t1.getStatementBalance(), t2.getStatementBalance());
			case 8:
				// Columns 7 and 8 both compare computed balance minus statement balance, the value
				// behind the arrow and error cells.
				return compareValues(
						EventListUtils.getBalanceFor(outer.getMatchMap(), t1) - t1.getStatementBalance(), 
						EventListUtils.getBalanceFor(outer.getMatchMap(), t2) - t2.getStatementBalance());
			case 6:
				return compareValues(
						EventListUtils.getBalanceFor(outer.getMatchMap(), t1),
						EventListUtils.getBalanceFor(outer.getMatchMap(), t2)); 
			case 7:
				return compareValues(
						EventListUtils.getBalanceFor(outer.getMatchMap(), t1) - t1.getStatementBalance(), 
						EventListUtils.getBalanceFor(outer.getMatchMap(), t2) - t2.getStatementBalance()); 
			default:
				return 0;
			}
		}
		return -1;
	}
	
}

package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import lnn.data.account.LoanInterestTransaction;

/**
 * Table of InterestEntry rows comparing ledger and statement balances. A row counts as flagged
 * when the two differ by more than threshold.
 */
public class BalanceCheckerTablePanel extends ArrowTableBase {

	private static String bundleName = "lnn.10";
	
	/**
	 * Creates an instance of this panel.
	 * @param context A reference to the environment settings.
	 * @param threshold The threshold value.
	 */
	public BalanceCheckerTablePanel(AppSettings context, double threshold) {
		super(context, threshold);
	}

	/**
	 * Determines whether the specified index is flagged.
	 * @param i The index to check.
	 * @return <i>true</i> if <tt>i</tt> is 6, <i>false</i> if not.
	 */
	public boolean isRowFlagged(int i) {
		// 6 is also the index of the error column in createTableModel.
		return i == 6;
	}
	
	/**
	 * Determines whether the specified comparison item is significant.
	 * @param item The <code>InterestEntry</code> instance to 
	 *             evaluate.
	 * @return <i>true</i> if the balances differ by more than the
	 *         threshold, <i>false</i> otherwise.
	 */
	public boolean isFlagged(InterestEntry item) {
		// Uses a strict comparison. With threshold 2, a ledger of 100 against a statement of 98 is
		// not flagged, but 97 is.
		return (Math.abs(item.getLedgerBalance() - 
				item.getStatementBalance()) > threshold);
	}
	
	public StatementTableData createTableModel(Object data, JTable table) {
		return new StatementTableData(data, table) {
			{
				// Column order must match the case numbers in getValueAt, the comparator and the
				// bold columns in getCellRenderer.
				FieldDescriptor[] columns = {
						new FieldDescriptor(
								AppSettings.getIdResourceString(
										getBundleName(), "col.date"), 
										110, 0, true),
						new FieldDescriptor(
								AppSettings.getIdResourceString(
										getBundleName(), "col.desc"), 
										200, 300,
										2, true),
						new FieldDescriptor(
								AppSettings.getIdResourceString(
										getBundleName(), "col.amount"), 
										110, 4, true),
						new FieldDescriptor(
								AppSettings.getIdResourceString(
										getBundleName(), "col.st.balance"), 
										110, 4, true),
						new FieldDescriptor(
								AppSettings.getIdResourceString(
										getBundleName(), "col.balance"), 
										110, 4, true),
						new FieldDescriptor(
								AppSettings.getIdResourceString(
										getBundleName(), "col.movement"), 
										50, 0, true),
						new FieldDescriptor(
								AppSettings.getIdResourceString(
										getBundleName(), "col.error"), 
										110, 4, true)
				};
				setColumns(new Vector(Arrays.asList(columns)));
			}

			public void setData(Object data) {
				this.data = data;
			}

			public void refresh() {
				// A null data object is replaced with an empty Vector so the table shows no rows.
				if (data == null) 
					setData(new Vector());
				else
					setData((Vector) data);
			}
	
			/**
			 * Returns the value of the data at the specified cell.
			 * @param row The row index.
			 * @param col The column index.
			 * @return The value of the data.
			 */
			public Object getValueAt(int row, int col) {
				// Out-of-range rows yield an empty string rather than an exception.
				if (row < 0 || row >= getRowCount()) {
					return "";
				}
				InterestEntry item = (InterestEntry) rows.elementAt(row);
				switch(col) {
				case 0:
					return AppSettings.getDateFormat().format(
							new Date(item.getDate()));
				case 1:
					return item.getDescription();
				case 2:
					return AppSettings.getNumberFormat().format(
							item.getBalance());
				case 3:
					// Interest transactions show a blank statement balance, no arrow and a blank
					// error. Sorting still compares their raw values.
					if (item.getSource() instanceof LoanInterestTransaction) {
						return "";
					}
					return AppSettings.getNumberFormat().format(
							item.getStatementBalance());
				case 4:
					return AppSettings.getNumberFormat().format(
							item.getLedgerBalance());
				case 5:
					if (item.getSource() instanceof LoanInterestTransaction) {
						return noArrow;
					}
					double diff = item.getLedgerBalance() - 
							item.getStatementBalance();
					// The band is inclusive. With threshold 0.5, a difference of -0.7 gives the
					// negative arrow, while 0.5 or -0.5 gives noneArrow.
					return (diff < -threshold) ? negativeArrow : 
						((diff > threshold) ? positiveArrow : noneArrow);
				case 6:
					if (item.getSource() instanceof LoanInterestTransaction) {
						return "";
					}
					diff = item.getLedgerBalance() - 
							item.getStatementBalance();
					return AppSettings.getNumberFormat().format(diff);
				default:
					return "";
				}
			}
		};
	}

	/**
	 * Sorting starts descending. Columns 5 and 6 both sort by ledger minus statement, so the arrow
	 * column orders like the error column. Rows that are not InterestEntry compare as equal.
	 */
	public ColumnComparator createSorter() {
		return new ColumnComparator(new int[] { 
				0, 1, 2, 3, 4, 5, 6 }) {
			{
				setAscending(false);
			}
			public int compareRows(Object row1, Object row2, int column) {
				if (!(row1 instanceof InterestEntry) || 
						!(row2 instanceof InterestEntry)) {
					return 0;
				}
				InterestEntry r1 = (InterestEntry) row1;
				InterestEntry r2 = (InterestEntry) row2;
				switch (column) {
				case 0:
					return compareValues(r1.getDate(), r2.getDate());
				case 1:
					return compareValues(r1.getDescription(), 
							r2.getDescription());
				case 2:
					return compareValues(r1.getBalance(), r2.getBalance());
				case 3:
					return compareValues(r1.getStatementBalance(), 
							r2.getStatementBalance());
				case 4:
					return compareValues(r1.getLedgerBalance(), 
							r2.getLedgerBalance());
				case 5:
				case 6:
					return compareValues(
							r1.getLedgerBalance() - 
							r1.getStatementBalance(), 
							r2.getLedgerBalance() - 
							r2.getStatementBalance());
				}
				
				return 0;
			}
		};
	}
	
	public TableCellRenderer createCellRenderer(int column) {
		return new ArrowTableBaseCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
				// The statement balance and error columns are drawn in bold.
				if (column == 3 || column == 6) {
					Font f = getFont();
					setFont(new Font(f.getName(), 
							Font.BOLD, f.getSize()));
				}
				return this;
			}
		};
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(preferredWidth, 400);
	}

	public String toString() {
		return "BalanceCheckerTablePanel";
	}

	public static String getBundleName() {
		return bundleName;
	}
	
}

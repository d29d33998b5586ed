/*
 * Shows a loan statement's transactions in a nine-column table and lets users edit their sort
 * order and category. A running-balance map is rebuilt on each refresh and read by the value,
 * arrow, renderer and sorter code to compare computed balances with statement balances. Arrow
 * icons are static and shared by every instance, and the match colours come from user properties.
 * The inner table model observes the current statement, so changes to transactions trigger an
 * update.
 */
package unnamed;

import bank.category.Category;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

public class LoanTransactionTable extends BasePanel {
	
	/**
	 * The four arrow icons are created once by initArrows and shared by every table instance.
	 */
	public static TrendIcon NEGATIVE_ARROW;
	public static TrendIcon POSITIVE_ARROW;
	public static TrendIcon NONE_ARROW;
	public static TrendIcon NEUTRAL_ARROW;
	
	private DefaultCellEditor sortOrderEditor;
	private DefaultCellEditor categoryEditor;
	/**
	 * Stays null until loadCategoryModel runs, and the category column editor needs it.
	 */
	private CategoryMaintenance categoryModel;
	
	/**
	 * Running balances keyed by transaction, rebuilt by refreshMatches and read by getValueAt, the
	 * renderer and TransactionRowSorter.
	 */
	private Map matchMap;
	
	private Color matchColor;
	private Color noMatchColor;
	private Color interestColor;
	
	public LoanTransactionTable(AppSettings settings, Object data, JComponent component) {
		super(settings, data, component);
		// A null colour is allowed: the renderer then keeps its default foreground or uses
		// getForeground for borders.
		matchColor = UiHelpers.parseColor(settings.getUserProperty("user.tran.match.color"));
		noMatchColor = UiHelpers.parseColor(settings.getUserProperty("user.tran.no.match.color"));
		interestColor = UiHelpers.parseColor(settings.getUserProperty("user.int.tran.color"));
		// The colours are assigned before initialize(true) because createCellRenderer reads
		// matchColor and noMatchColor when its borders are built.
		initArrows(settings);
		initialize(true);
	}
	
	public void refresh() { refreshMatches(); }
	
	private void refreshMatches() {
		matchMap = EventListUtils.getRunningBalances((StatementPeriod)tableData.getData());		
	}

	public Map getMatchMap() {
		return matchMap;
	}
	
	/**
	 * Synchronized and guarded by null checks, so each icon is built only once; later calls ignore
	 * their settings. A missing property gives a null icon colour.
	 */
	private synchronized static void initArrows(AppSettings settings) {
		
		Color negArrowColor = null;
		Color posArrowColor = null;
		
		if (NEGATIVE_ARROW == null) {
			String negArrowStr = settings.getIdProperty("lnn.4", "negv.arrow");
			negArrowColor = (negArrowStr == null) ? null : UiHelpers.parseColor(negArrowStr);
			NEGATIVE_ARROW = new TrendIcon(2, negArrowColor);
		}
		
		if (POSITIVE_ARROW == null) {
			String posArrowStr = settings.getIdProperty("lnn.4", "posv.arrow");
			posArrowColor = (posArrowStr == null) ? null : UiHelpers.parseColor(posArrowStr);
			POSITIVE_ARROW = new TrendIcon(1, posArrowColor);
		}
		
		if (NONE_ARROW == null) {
			String noArrowStr = settings.getIdProperty("lnn.4", "none.arrow");
			
			Color color = (noArrowStr == null) ? null : UiHelpers.parseColor(noArrowStr);
			NONE_ARROW = new TrendIcon(0, color);
		}
		
		if (NEUTRAL_ARROW == null) {
			
			NEUTRAL_ARROW = new TrendIcon(3, null);
		}
	}
	
	/**
	 * Must run before createCellEditor(3), which dereferences categoryModel.
	 */
	public void loadCategoryModel() {
		if (categoryModel == null) {
			categoryModel = (CategoryMaintenance)settings.get("PROP_21_CTGL_DMC_NM");
		}
	}

	public StatementTableData createTableModel(Object statement, JTable table) {
		return new StatementTableData(statement, table) {
			{
				// The order of these nine descriptors defines the column indexes 0–8 used by
				// getValueAt, isCellEditable, setValueAt, the renderer and the sorter.
				FieldDescriptor fields[] = new FieldDescriptor[] {
						new FieldDescriptor(
								AppSettings.getIdResourceString("lnn.4", "col.date"), 
								70, 90, JLabel.CENTER, true), 
						new FieldDescriptor(
								AppSettings.getIdResourceString("lnn.4", "col.sort.order"), 
								40, 2, true, false), 
						new FieldDescriptor(
								AppSettings.getIdResourceString("lnn.4", "col.desc"), 
								150, 350, JLabel.LEFT, true), 
						new FieldDescriptor(
								AppSettings.getIdResourceString("lnn.4", "col.catg"), 
								150, 200, JLabel.LEFT, true), 
						new FieldDescriptor(
								AppSettings.getIdResourceString("lnn.4", "col.amount"), 
								80, 90, JLabel.RIGHT, true), 
						new FieldDescriptor(
								AppSettings.getIdResourceString("lnn.4", "col.st.balance"), 
								80, 90, JLabel.RIGHT, true), 
						new FieldDescriptor(
								AppSettings.getIdResourceString("lnn.4", "col.balance"), 
								80, 90, JLabel.RIGHT, true), 
						new FieldDescriptor(
								AppSettings.getIdResourceString("lnn.4", "col.movement"), 
								30, 50, JLabel.CENTER, true), 
						new FieldDescriptor(
								AppSettings.getIdResourceString("lnn.4", "col.error"), 
								80, 90, JLabel.RIGHT, true), 
					};

				setColumns(new Vector(Arrays.asList(fields)));
			}

			public String toString() {
				return new StringBuffer("TransactionTableData (displaying ")
						.append(getData()).append(")")
						.toString();
			};

			// Removes the observer from the old statement before adding it to the new one, so only
			// the displayed statement's list and state changes reach this model.
			public void setData(Object data) {
				if (this.data != null) {
					((LoanStatement)this.data).getTransactionList().getMonitor().removeListener(getObserver());
					((LoanStatement)this.data).getMonitor().removeKeyObserver("TRANSACTION_STATE_CHANGE", getObserver());
				}
				this.data = data;
				if (this.data != null) {
					((LoanStatement)this.data).getTransactionList().getMonitor().addListener(getObserver());
					((LoanStatement)this.data).getMonitor().addKeyObserver("TRANSACTION_STATE_CHANGE", getObserver());
				}
			}

			public void refresh() {
				// Balances are recomputed before the rows are replaced, so columns 6–8 never read
				// a stale map for the new rows.
				refreshMatches();
				if (data == null) {
					setRows(new Vector());
				} else {
					Vector transactions = new Vector(((LoanStatement)data).getTransactionList().getList());
					setRows(transactions);
				}
			}

			public Object getValueAt(int rowIndex, int columnIndex) {
				if (rowIndex >= 0 && rowIndex < getRowCount()) {
					LoanTransaction t = (LoanTransaction)rows.elementAt(rowIndex);

					switch (columnIndex) {
					case 0:
						return AppSettings.getDateFormat().format(
								new Date(t.getDate()));
					case 1:
						return new Integer(t.getSortOrder());
					case 2:
						return t.getDesc();
					case 3:
						return t.getCategory();
					case 4:
						return AppSettings.getNumberFormat().format(
								t.getAmount());
					case 5:
						// Math.round treats a statement balance under 0.5 in magnitude as absent;
						// for example, 0.4 shows blank, while 0.5 rounds to 1 and is shown.
						if (Math.round(t.getStatementBalance()) == 0) return ""; 
						return AppSettings.getNumberFormat().format(
								t.getStatementBalance());
					case 6:
						return AppSettings.getNumberFormat().format(
								EventListUtils.getBalanceFor(matchMap, t));
					case 7:
						if (Math.round(t.getStatementBalance()) == 0) return NEUTRAL_ARROW;
						// Computed balance minus statement balance: 100.00 against 100.01 gives
						// −0.01, below −0.005, so NEGATIVE_ARROW; differences within ±0.005 count
						// as equal.
						double arrowDiff = EventListUtils.getBalanceFor(matchMap, t) - t.getStatementBalance();
						if (arrowDiff < -0.005) return NEGATIVE_ARROW;
						if (arrowDiff > 0.005) return POSITIVE_ARROW;						
						return NEUTRAL_ARROW;
					case 8:
						if (Math.round(t.getStatementBalance()) == 0) return "";
						double diff = EventListUtils.getBalanceFor(matchMap, t) - t.getStatementBalance();
						// The same half-cent tolerance as the arrow column, so a difference shows
						// only when an arrow other than neutral would.
						if (Math.abs(diff) < 0.005) return "";
						return AppSettings.getNumberFormat().format(diff);
					default:
						return "";
					}
				}

				return "";
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				// Interest transactions are read-only in every column; otherwise only sort order
				// (1) and category (3) are editable.
				if (getRowObject(rowIndex) instanceof LoanInterestTransaction) return false;	
				if (columnIndex == 3 || columnIndex == 1) 
					return true;
				else
					return false;
			}

			public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
				if (rowIndex >= 0 && rowIndex < getRowCount()) {
					LoanTransaction t = (LoanTransaction)rows.elementAt(rowIndex);
					if (columnIndex == 3) {
						// aValue comes from the category combo editor, so it is a Category; for
						// column 1 the sort-order combo supplies an Integer.
						t.setCategory((Category)aValue);
						LoanTransactionTable.this.rowEdited(t);
						// Notifies after rowEdited, so observers see the updated value.
						t.getMonitor().notifyChanged();
					} else if (columnIndex == 1) {
						t.setSortOrder((Integer)aValue);
						LoanTransactionTable.this.rowEdited(t);
						t.getMonitor().notifyChanged();
					}
				}	
			}
		};
	}
	
	public ColumnComparator createSorter() {
		return new TransactionRowSorter(this);
	}

	public TableCellRenderer createCellRenderer(int column) {
		return new BaseCellRenderer() {

			// Both borders take their colour when the renderer is built; changing the colour
			// fields later does not affect them.
			public Border matchBorder = wrapBorder(new LineBorder(
					matchColor == null ? getForeground() : matchColor, 1, true));
			public Border noMatchBorder = wrapBorder(new LineBorder(
					noMatchColor == null ? getForeground() : noMatchColor, 1, true));
		
			public Component getTableCellRendererComponent(
					JTable table, Object value, boolean isSelected, 
					boolean hasFocus, int row, int column) {						
				if (column == 1) {
					// Column 1 values are the Integers from getValueAt, and a sort order of 0 is
					// rendered blank.
					if (((Integer)value).intValue() == 0) {
						value = "";
					}
				}
				super.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
				
				LoanTransaction tran = (LoanTransaction)LoanTransactionTable.this.getRowObject(row);
				// Selected rows keep the selection colours. Otherwise interest rows take
				// precedence and colour only the description and category columns, matched rows
				// use matchColor, and unmatched rows also get a border on the category cell.
				if (!isSelected) {
					if (tran instanceof LoanInterestTransaction || InterestRates.isInterestCategory(tran.getCategory())) { 
						if (column == 2 || column == 3) {
							if (interestColor != null) setForeground(interestColor);
						}
					} else if (tran.isMatched()) { 
						if (matchColor != null) setForeground(matchColor);
					} else {
						if (noMatchColor != null) setForeground(noMatchColor);
						if (column == 3) setBorder(noMatchBorder);
					}
				}
				return this;								
			}			
		};
	}
	
	/**
	 * Returns null for every column except 1 and 3, which each get a non-editable combo box.
	 */
	public TableCellEditor createCellEditor(int i) {
		TableCellEditor editor = null;
		if (i == 1) {
			JComboBox b = new JComboBox<>(IntegerCache.getSmallIntegers());
			b.setEditable(false);
			styleComboBox(b);
			sortOrderEditor = new DefaultCellEditor(b);
			editor = sortOrderEditor;
		} else if (i == 3) {			
			JComboBox b = new JComboBox<>(categoryModel.getCategoryList().toArray());
			b.setEditable(false);
			styleComboBox(b);
			categoryEditor = new DefaultCellEditor(b);
			// Each call for column 3 adds an observer that replaces the combo's model whenever the
			// category list changes, so new categories appear without rebuilding the editor.
			categoryModel.addListObserver(new Observer() {
				public void update(Observable o, Object arg) {
					((JComboBox)categoryEditor.getComponent()).setModel(
							new DefaultComboBoxModel<>(categoryModel.getCategoryList().toArray()));
				}
			});
			editor = categoryEditor;
		}
		return editor;
	}		

	/**
	 * The height is fixed at 500, and the width comes from preferredWidth.
	 */
	public Dimension getPreferredSize() { return new Dimension(preferredWidth, 500); }
	
	public void onMouseClicked(MouseEvent e) {
		// Clicks are ignored while the application frame reports it is waiting; otherwise the
		// registered loan transaction panel, if any, opens the edit.
		if (((LnnAppFrame)settings.get("PROP_FRM_AF")).isWaiting()) return;
		LoanTransactionPanel ltp = (LoanTransactionPanel)settings.get("PROP_LTP_LTP");
		if (ltp != null) {
			ltp.editTransaction();
		}
	}	
}

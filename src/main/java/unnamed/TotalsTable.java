package unnamed;

import bank.category.totals.YearlyTotalMap;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * The bank yearly totals table: the category totals of one year of an account (a YearlyTotalMap),
 * by parent category (view mode 0) or by category (view mode 1). The year follows the year combo
 * box given to the constructor.
 */
public class TotalsTable extends BasePanel
{
	private int viewMode = 0;

	public TotalsTable(AppSettings context, Object year, JComboBox yearCombo)
	{
		super(context, year, yearCombo);
	}

	public StatementTableData createTableModel(Object year, JTable table)
	{
		return new StatementTableData(year, table)
		{
			{
				setColumns(new Vector(Arrays.asList(new FieldDescriptor[] {
					new FieldDescriptor(AppSettings.getIdResourceString("app.16", "col.category"), 450, SwingConstants.LEFT, true),
					new FieldDescriptor(AppSettings.getIdResourceString("app.16", "col.amount"), 90, SwingConstants.RIGHT, false)
				})));
			}

			/**
			 * No year gives an empty table.
			 */
			public void refresh()
			{
				if (data == null)
				{
					setRows(new Vector());
				}
				else
				{
					setRows(new Vector(((YearlyTotalMap)data).getTotalValues(viewMode)));
				}
			}

			public Object getValueAt(int row, int col)
			{
				// Out-of-range rows give an empty string instead of throwing.
				if (row < 0 || row >= getRowCount())
				{
					return "";
				}
				CategoryTotal2 total = (CategoryTotal2)rows.elementAt(row);
				switch (col)
				{
					case 0:
						return total.getCategory();
					case 1:
						return AppSettings.getNumberFormat().format(total.getTotal());
					default:
						return "";
				}
			}

			public String toString()
			{
				return "TotalsTableData (displaying " + getData() + ")";
			}
		};
	}

	public ColumnComparator createSorter()
	{
		return new ColumnComparator(new int[] {0, 1})
		{
			public int compareRows(Object row1, Object row2, int column)
			{
				if (!(row1 instanceof CategoryTotal2 && row2 instanceof CategoryTotal2))
				{
					return 0;
				}
				CategoryTotal2 total1 = (CategoryTotal2)row1;
				CategoryTotal2 total2 = (CategoryTotal2)row2;
				switch (column)
				{
					case 0:
						return compareValues(total1.getCategory(), total2.getCategory());
					case 1:
						return compareValues(total1.getTotal(), total2.getTotal());
					default:
						return 0;
				}
			}
		};
	}

	/**
	 * A newly selected year in the combo box is shown at once.
	 */
	public void bindComboBox()
	{
		if (component instanceof JComboBox)
		{
			((JComboBox)component).addItemListener(new ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{
						if (e.getStateChange() == ItemEvent.SELECTED)
						{
							setYear(((JComboBox)e.getSource()).getSelectedItem());
						}
					}
				});
		}
	}

	/**
	 * @return 0 for the parent category totals, 1 for the category totals
	 */
	public int getViewMode()
	{
		return viewMode;
	}

	public void setViewMode(int viewMode)
	{
		this.viewMode = viewMode;
		reload();
	}

	/**
	 * Shows the totals of the year (a YearlyTotalMap, or null for none).
	 */
	public void setYear(Object year)
	{
		selectItem(year);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(preferredWidth, 300);
	}

	public String toString()
	{
		return "TotalsTable";
	}
}

package unnamed;

import bank.category.totals.YearlyTotalMap;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * The bank yearly totals table: the category totals of one year of an account (a YearlyTotalMap),
 * by parent category (view mode 0) or by category (view mode 1). It is the loan frame's
 * YearlyTotalTablePanel with the rows taken from the year's map; the year follows the year combo
 * box given to the constructor.
 */
public class TotalsTable extends YearlyTotalTablePanel
{
	public TotalsTable(AppSettings context, Object year, JComboBox yearCombo)
	{
		super(context, year, yearCombo);
	}

	public StatementTableData createTableModel(Object year, JTable table)
	{
		return new YearlyTotalTableData(year, table)
		{
			/**
			 * No year gives an empty table.
			 */
			public void refresh()
			{
				setRows(data == null ? new Vector()
						: new Vector(((YearlyTotalMap)data).getTotalValues(getSortColumn())));
			}
		};
	}

	/**
	 * @return 0 for the parent category totals, 1 for the category totals
	 */
	public int getViewMode()
	{
		return getSortColumn();
	}

	public void setViewMode(int viewMode)
	{
		setSortColumn(viewMode);
	}

	/**
	 * Shows the totals of the year (a YearlyTotalMap, or null for none).
	 */
	public void setYear(Object year)
	{
		selectItem(year);
	}
}

package unnamed;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Table of category totals with a category column and an amount column, reloaded whenever the sort
 * column changes.
 */
public class YearlyTotalTablePanel extends BasePanel
{
	private int sortColumn = 0;
	private CategoryTotalsIndex tableModel;
	/**
	 * YearlyTotalTablePanel constructor comment.
	 */
	public YearlyTotalTablePanel(AppSettings context, Object tolerance, Object data)
	{
		super(context, tolerance, data);
	}
	/**
	 * createTableModel method comment.
	 */
	public StatementTableData createTableModel(Object tolerance, JTable table)
	{
		return new YearlyTotalTableData(tolerance, table);
	}
	public class YearlyTotalTableData extends StatementTableData implements PropertyChangeListener
	{
		/**
		 * YearlyTotalTableData constructor comment.
		 * @param owner java.lang.Object
		 */
		public YearlyTotalTableData(Object owner, JTable table)
		{
			super(owner, table);
			// The widths are 450 for the category column and 90 for the amount column.
			FieldDescriptor category = new FieldDescriptor(context.getIdResourceString("app.16", "col.category"), 450, SwingConstants.LEFT, true);
			FieldDescriptor amount = new FieldDescriptor(context.getIdResourceString("app.16", "col.amount"), 90, SwingConstants.RIGHT, false);

			Vector myFields = new Vector(Arrays.asList(new FieldDescriptor[] {category, amount}));
			setColumns(myFields);
		}
		/**
		 * propertyChange method comment.
		 */
		public void propertyChange(PropertyChangeEvent evt)
		{
			// Every property change causes a full reload; the event's contents are not used.
			refresh();
		}
		/**
		 * reloadData method comment.
		 */
		public void refresh()
		{
			// Missing data or a missing totals index yields an empty table, not a null model.
			if (data == null || tableModel == null)
			{
				setRows(new Vector());
			}
			else
			{
				// The rows are produced by the totals index in the order of the current sort
				// column.
				setRows(new Vector(tableModel.valuesFor(data, sortColumn)));
			}
		}
		/**
		 * setData method comment.
		 */
		public void setData(Object data)
		{
			this.data = data;
		}
		/**
		 * getValueAt method comment.
		 */
		public Object getValueAt(int row, int col)
		{
			// Out-of-range rows give an empty string instead of throwing.
			if (row < 0 || row >= getRowCount())
			{
				return "";
			}

			// Rows must be CategoryTotal entries, or this cast throws ClassCastException.
			CategoryTotal dataRow = (CategoryTotal)rows.elementAt(row);
			switch(col)
			{
				case 0: // Category
					return dataRow.getCategory();

				case 1: // Amount
					// The amount is returned as text in the application's number format, not as a
					// number.
					return AppSettings.getNumberFormat().format(dataRow.getTotal());
				default:
					return "";
			}
		}
		public String toString()
		{
			return "YealryTotalTableData";
		}
	}
	/**
	 * getSortColumn method comment.
	 */
	public int getSortColumn()
	{
		return sortColumn;
	}
	/**
	 * setSortColumn method comment.
	 */
	public void setSortColumn(int map)
	{
		// A new sort column takes effect at once through a reload.
		sortColumn = map;
		tableData.refresh();
	}
	/**
	 * createSorter method comment.
	 */
	public ColumnComparator createSorter()
	{
		return new ColumnComparator(new int[] {0, 1})
		{
			public int compareRows(Object value1, Object value2, int column)
			{
				// Anything other than two CategoryTotal entries compares as equal.
				if (! (value1 instanceof CategoryTotal && value2 instanceof CategoryTotal))
				{
					return 0;
				}

				CategoryTotal entry1 = (CategoryTotal)value1;
				CategoryTotal entry2 = (CategoryTotal)value2;

				switch(column)
				{
					case 0: // Category Name
						return compareValues(entry1.getCategory(), entry2.getCategory());
					case 1: // Total Amount
						return compareValues(entry1.getTotal(), entry2.getTotal());
					default:
						return 0;
				}
			}
		};
	}
	/**
	 * getPreferredSize method comment.
	 */
	public Dimension getPreferredSize()
	{
		// The height is fixed at 300 and only the width follows preferredWidth.
		return new Dimension(preferredWidth, 300);
	}
	/**
	 * toString method comment.
	 */
	public String toString()
	{
		return "YearlyTotalTablePanel";
	}
	/**
	 * bindComboBox method comment. Selects the chosen item whenever the combo box selection changes.
	 */
	public void bindComboBox()
	{
		super.bindComboBox();
		if (component instanceof JComboBox)
		{
			JComboBox comboBox = (JComboBox)component;
			comboBox.addItemListener(new ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{
						// Item listeners also receive DESELECTED events; only SELECTED acts, so
						// each change selects once.
						if (e.getStateChange() == ItemEvent.SELECTED)
						{
							selectItem(((JComboBox)e.getSource()).getSelectedItem());
						}
					}
				});
		}
	}
	/**
	 * setTableModel method comment.
	 */
	public void setTableModel(CategoryTotalsIndex tableModel)
	{
		this.tableModel = tableModel;
	}
}

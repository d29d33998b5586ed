package unnamed;

import bank.category.Category;
import bank.category.CategoryList;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * The table of categories in the category maintenance dialog. It shows the categories of the
 * CategoryMaintenance it is bound to and reloads whenever that list changes or is replaced.
 * <p>
 * The table is shared by the category, wildcard and options panels of the dialog, so it also keeps
 * the flag telling whether any of them changed something since the flag was last cleared.
 */
public class CategoryTable extends BasePanel
{
	private boolean modified = false;

	public CategoryTable(AppSettings context, CategoryMaintenance categories, Object component)
	{
		super(context, categories, component);
	}

	public StatementTableData createTableModel(Object categories, JTable table)
	{
		return new StatementTableData(categories, table)
		{
			{
				// Column 0 shows "Parent : name", column 1 whether the category counts in totals.
				setColumns(new Vector(Arrays.asList(new FieldDescriptor[]
					{
						new FieldDescriptor(AppSettings.getIdResourceString("bank.0", "col.catg"), 250, SwingConstants.LEFT, true),
						new FieldDescriptor(AppSettings.getIdResourceString("bank.0", "col.include"), 90, SwingConstants.CENTER, false)
					})));
			}

			public void setData(Object newData)
			{
				super.setData(newData);
				// The holder notifies when its list changes and when a file brings a new list.
				if (newData != null)
				{
					((CategoryMaintenance)newData).addSubscriber(getObserver());
				}
			}

			public void refresh()
			{
				CategoryList list = (data == null) ? null : ((CategoryMaintenance)data).getCategoryList();
				setRows((list == null) ? new Vector() : new Vector(list));
			}

			public Object getValueAt(int row, int column)
			{
				Category category = (Category)getRowObject(row);
				if (category == null)
				{
					return "";
				}
				switch (column)
				{
					case 0:
						return category.getDisplayName();
					case 1:
						return Boolean.valueOf(category.getIncludeInTotal());
					default:
						return "";
				}
			}

			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
	}

	public ColumnComparator createSorter()
	{
		return new ColumnComparator(new int[] {0, 1})
		{
			public int compareRows(Object row1, Object row2, int column)
			{
				Category category1 = (Category)row1;
				Category category2 = (Category)row2;
				if (column == 1)
				{
					return compareValues(category1.getIncludeInTotal() ? 1 : 0, category2.getIncludeInTotal() ? 1 : 0);
				}
				return category1.compareTo(category2);
			}
		};
	}

	public TableCellRenderer createCellRenderer(int column)
	{
		if (column != 1)
		{
			return null;
		}
		CheckBoxCellRenderer renderer = new CheckBoxCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		return renderer;
	}

	/**
	 * Shows the added or edited category; this counts as a change.
	 */
	public void showItem(Object item)
	{
		super.showItem(item);
		modified = true;
	}

	/**
	 * Drops the row of a deleted category; this counts as a change.
	 */
	public void removeRow(int row)
	{
		super.removeRow(row);
		modified = true;
	}

	public boolean isModified()
	{
		return modified;
	}

	public void setModified(boolean modified)
	{
		this.modified = modified;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(preferredWidth, 300);
	}
}

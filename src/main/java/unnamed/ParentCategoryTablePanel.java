package unnamed;

import bank.category.Category;
import bank.category.ParentCategoryList;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * The table of parent categories. It shows the list of the ParentCategoryData it is bound to and
 * reloads whenever that list changes or is replaced.
 */
public class ParentCategoryTablePanel extends BasePanel
{
	public ParentCategoryTablePanel(AppSettings context, ParentCategoryData parents, Object component)
	{
		super(context, parents, component);
	}

	public StatementTableData createTableModel(Object parents, JTable table)
	{
		return new StatementTableData(parents, table)
		{
			{
				setColumns(new Vector(Arrays.asList(new FieldDescriptor[]
					{
						new FieldDescriptor(AppSettings.getIdResourceString("bank.2", "col.name"), 250, SwingConstants.LEFT, true)
					})));
			}

			public void setData(Object newData)
			{
				super.setData(newData);
				// The holder notifies when its list changes and when a file brings a new list.
				if (newData != null)
				{
					((ParentCategoryData)newData).addSubscriber(getObserver());
				}
			}

			public void refresh()
			{
				ParentCategoryList list = (data == null) ? null : ((ParentCategoryData)data).getParentCategoryList();
				setRows((list == null) ? new Vector() : new Vector(list));
			}

			public Object getValueAt(int row, int column)
			{
				Category category = (Category)getRowObject(row);
				return (category == null || column != 0) ? "" : category.getName();
			}

			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
	}

	public ColumnComparator createSorter()
	{
		return new ColumnComparator(new int[] {0})
		{
			public int compareRows(Object row1, Object row2, int column)
			{
				return ((Category)row1).compareTo(row2);
			}
		};
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(preferredWidth, 300);
	}
}

package unnamed;

import bank.category.Category;
import bank.category.Wildcard;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * The table of the wildcards of one category. It follows the selection of the category table:
 * selecting a category there shows that category's wildcards here. While no category is selected,
 * the table keeps showing the last one. Adding, editing or deleting a wildcard marks the category
 * table modified.
 */
public class WildcardTable extends BasePanel
{
	/**
	 * @param context the application settings
	 * @param category the category shown first (may be null)
	 * @param categoryTable the category table whose selection this table follows
	 */
	public WildcardTable(AppSettings context, Object category, BasePanel categoryTable)
	{
		super(context, category, categoryTable);
	}

	public StatementTableData createTableModel(Object category, JTable table)
	{
		return new StatementTableData(category, table)
		{
			{
				setColumns(new Vector(Arrays.asList(new FieldDescriptor[]
					{
						new FieldDescriptor(AppSettings.getIdResourceString("bank.10", "col.criteria"), 110, SwingConstants.LEFT, true),
						new FieldDescriptor(AppSettings.getIdResourceString("bank.10", "col.pattern"), 160, SwingConstants.LEFT, true),
						new FieldDescriptor(AppSettings.getIdResourceString("bank.10", "col.match.case"), 80, SwingConstants.CENTER, false)
					})));
			}

			/**
			 * The rows are reloaded when the shown category's wildcards change.
			 */
			public void setData(Object newData)
			{
				if (data != null)
				{
					((Category)data).getMonitor().removeDefaultObserver(getObserver());
				}
				super.setData(newData);
				if (data != null)
				{
					((Category)data).getMonitor().addDefaultObserver(getObserver());
				}
			}

			public void refresh()
			{
				setRows((data == null) ? new Vector() : new Vector(((Category)data).getWildcards()));
			}

			public Object getValueAt(int row, int column)
			{
				Wildcard wildcard = (Wildcard)getRowObject(row);
				return (wildcard == null) ? "" : columnValue(wildcard, column);
			}

			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
	}

	public ColumnComparator createSorter()
	{
		return new ColumnComparator(new int[] {0, 1, 2})
		{
			public int compareRows(Object row1, Object row2, int column)
			{
				return compareValues(columnValue((Wildcard)row1, column), columnValue((Wildcard)row2, column));
			}
		};
	}

	/**
	 * @return what the column shows for the wildcard: the criteria's name, the pattern, or whether
	 *         case must match
	 */
	private static Object columnValue(Wildcard wildcard, int column)
	{
		switch (column)
		{
			case 0:
				return (wildcard.getCriteria() == null) ? "" : wildcard.getCriteria().toString();
			case 1:
				return wildcard.getPattern();
			case 2:
				return Boolean.valueOf(wildcard.isMatchCase());
			default:
				return "";
		}
	}

	public TableCellRenderer createCellRenderer(int column)
	{
		if (column != 2)
		{
			return null;
		}
		CheckBoxCellRenderer renderer = new CheckBoxCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		return renderer;
	}

	/**
	 * Follows the category table's selection.
	 */
	public void bindComboBox()
	{
		final BasePanel categoryTable = (BasePanel)component;
		categoryTable.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					ListSelectionModel selection = (ListSelectionModel)e.getSource();
					if (!e.getValueIsAdjusting() && !selection.isSelectionEmpty())
					{
						Object category = categoryTable.getRowObject(selection.getMinSelectionIndex());
						if (category != null && category != getCategory())
						{
							selectItem(category);
						}
					}
				}
			});
	}

	/**
	 * @return the category whose wildcards are shown
	 */
	public Object getCategory()
	{
		return tableData.getData();
	}

	/**
	 * Shows the added or edited wildcard.
	 */
	public void showItem(Object item)
	{
		super.showItem(item);
		setCategoriesModified();
	}

	/**
	 * Drops the row of a deleted wildcard.
	 */
	public void removeRow(int row)
	{
		super.removeRow(row);
		setCategoriesModified();
	}

	private void setCategoriesModified()
	{
		if (component instanceof CategoryTable)
		{
			((CategoryTable)component).setModified(true);
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(preferredWidth, 150);
	}
}

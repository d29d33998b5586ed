package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A panel holding one JTable in a scroll pane. The table model (a StatementTableData made by
 * createTableModel) holds the rows in a Vector; the rows are kept in the order of the panel's
 * ColumnComparator (createSorter), so a view row index is also the model row index. Clicking a
 * column header sorts on that column, and a double click on a row runs onMouseClicked.
 * <p>
 * The model is made in the constructor, bound to the object given there. The columns
 * (renderers, editors, widths), the sorter and the rows are set up once, by init(), the first
 * time the panel is shown or any of its table members is used, so that subclass constructors
 * have run by then. initialize(true) makes that happen at once.
 */
public abstract class BasePanel extends JPanel
{
	public AppSettings context;
	/** The same reference as context, under the names some subclasses use. */
	public AppSettings settings;
	public AppSettings app;
	/** The third constructor argument: the component that selects what the table shows. */
	public Object component;
	public JTable table;
	public JScrollPane scrollPane;
	public StatementTableData tableData;
	public ColumnComparator comparator;
	/** The sum of the column widths, set when the columns are set up. */
	public int preferredWidth;

	private boolean initialized = false;
	/** Above zero while the rows are being replaced or resorted. */
	private int updateCount = 0;
	/** The row object to select again after the next reload, as recorded by rowEdited. */
	private Object editedRow;

	/**
	 * @param context the application settings
	 * @param data the object the table model is bound to (may be null)
	 * @param component the component that selects what the table shows (may be null)
	 */
	public BasePanel(AppSettings context, Object data, Object component)
	{
		this.context = context;
		this.settings = context;
		this.app = context;
		this.component = component;
		table = new JTable();
		scrollPane = new JScrollPane(table);
		tableData = createTableModel(data, table);
		table.setModel(tableData);
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	// -----------------------------------------------------------------------
	// hooks

	/**
	 * Creates the table model, bound to data.
	 */
	public abstract StatementTableData createTableModel(Object data, JTable table);

	/**
	 * Creates the row sorter. With none, the rows keep the order they are given in.
	 */
	public ColumnComparator createSorter()
	{
		return null;
	}

	/**
	 * Creates the renderer of the given model column; null gives a plain BaseCellRenderer.
	 */
	public TableCellRenderer createCellRenderer(int column)
	{
		return null;
	}

	/**
	 * Creates the editor of the given model column; null keeps the table's default.
	 */
	public TableCellEditor createCellEditor(int column)
	{
		return null;
	}

	/**
	 * Runs before the cell editors are created, to load what they show.
	 */
	public void loadCategoryModel()
	{
	}

	/**
	 * Runs on a double click on the table.
	 */
	public void onMouseClicked(MouseEvent e)
	{
	}

	/**
	 * Runs once, when the panel is set up, to bind the selecting component.
	 */
	public void bindComboBox()
	{
	}

	// -----------------------------------------------------------------------
	// set up

	/**
	 * Sets the panel up, once: init() on the first call; later calls reload the rows when reload
	 * is true.
	 */
	public void initialize(boolean reload)
	{
		if (!initialized)
		{
			initialized = true;
			init();
		}
		else if (reload)
		{
			reload();
		}
	}

	/**
	 * Sets up the columns, the sorter, the mouse handling and the rows.
	 */
	public void init()
	{
		loadCategoryModel();
		comparator = createSorter();
		configureColumns();
		table.getTableHeader().addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					if (SwingUtilities.isLeftMouseButton(e))
					{
						sortOnColumn(table.getTableHeader().columnAtPoint(e.getPoint()));
					}
				}
			});
		table.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
					{
						onMouseClicked(e);
					}
				}
			});
		bindComboBox();
		reload();
	}

	/**
	 * Clears the selection and reloads the rows from the bound object.
	 */
	public void reset()
	{
		initialize(false);
		table.clearSelection();
		reload();
	}

	public void addNotify()
	{
		initialize(false);
		super.addNotify();
	}

	/**
	 * Gives each table column its width, alignment, renderer, editor and the sorting header.
	 * FieldDescriptor holds a column as (title, width, alignment, flag), with the maximum width
	 * in minimum when one is given.
	 */
	private void configureColumns()
	{
		TableColumnModel columns = table.getColumnModel();
		TableCellRenderer headerRenderer = new SortHeaderRenderer();
		preferredWidth = 0;
		for (int i = 0; i < columns.getColumnCount(); i++)
		{
			TableColumn column = columns.getColumn(i);
			int index = column.getModelIndex();
			FieldDescriptor field = tableData.getColumn(index);
			column.setPreferredWidth(field.width);
			if (field.minimum != -99999)
			{
				column.setMaxWidth(field.minimum);
			}
			preferredWidth += field.width;
			TableCellRenderer renderer = createCellRenderer(index);
			if (renderer == null)
			{
				renderer = new BaseCellRenderer();
			}
			if (renderer instanceof JLabel && isAlignment(field.alignment))
			{
				((JLabel)renderer).setHorizontalAlignment(field.alignment);
			}
			column.setCellRenderer(renderer);
			TableCellEditor editor = createCellEditor(index);
			if (editor != null)
			{
				column.setCellEditor(editor);
			}
			column.setHeaderRenderer(headerRenderer);
		}
	}

	private static boolean isAlignment(int alignment)
	{
		return alignment == SwingConstants.LEFT || alignment == SwingConstants.CENTER
			|| alignment == SwingConstants.RIGHT || alignment == SwingConstants.LEADING
			|| alignment == SwingConstants.TRAILING;
	}

	// -----------------------------------------------------------------------
	// table access

	public JTable getTable()
	{
		initialize(false);
		return table;
	}

	public JScrollPane getScrollPane()
	{
		initialize(false);
		return scrollPane;
	}

	public int getRowCount()
	{
		initialize(false);
		return tableData.getRowCount();
	}

	/**
	 * @return the lowest selected row, or -1
	 */
	public int getSelectedRow()
	{
		initialize(false);
		return table.getSelectedRow();
	}

	public int getSelectedIndex()
	{
		return getSelectedRow();
	}

	/**
	 * @return the object shown in the row, or null when the row is out of range
	 */
	public Object getRowObject(int row)
	{
		initialize(false);
		return tableData.getRowObject(row);
	}

	public Object getItemAt(int row)
	{
		return getRowObject(row);
	}

	/**
	 * @return the first row's object, or null when the table is empty
	 */
	public Object getInitialSelection()
	{
		return getRowObject(0);
	}

	/**
	 * @return above zero while the rows are being replaced; an empty selection seen then is
	 *         only passing
	 */
	public int getUpdateCount()
	{
		return updateCount;
	}

	// -----------------------------------------------------------------------
	// rows

	/**
	 * Shows the given rows.
	 */
	public void setRows(Vector rows)
	{
		initialize(false);
		tableData.setRows(rows);
	}

	/**
	 * Binds the table to another object and loads its rows.
	 */
	public void selectItem(Object data)
	{
		initialize(false);
		tableData.setData(data);
		tableData.refresh();
	}

	/**
	 * Loads the rows again from the bound object.
	 */
	public void reload()
	{
		initialize(false);
		tableData.refresh();
	}

	/**
	 * Shows the object and selects its row: an object not among the rows is added. The rows are
	 * resorted, so an edited object moves to its place. Null clears the selection.
	 */
	public void showItem(Object item)
	{
		initialize(false);
		if (item == null)
		{
			table.clearSelection();
			return;
		}
		if (!tableData.rows.contains(item))
		{
			tableData.rows.addElement(item);
		}
		sortRows();
		selectRow(item);
	}

	public void updateRow(Object item)
	{
		showItem(item);
	}

	/**
	 * Selects the row of the object; an object not shown, or null, clears the selection.
	 */
	public void selectRow(Object item)
	{
		initialize(false);
		int row = (item == null) ? -1 : tableData.rows.indexOf(item);
		if (row < 0)
		{
			table.clearSelection();
		}
		else
		{
			selectIndex(row);
		}
	}

	/**
	 * Selects the row at index, or the last row when index is past it; an empty table has no
	 * selection.
	 */
	public void selectIndex(int index)
	{
		initialize(false);
		int count = getRowCount();
		if (count == 0 || index < 0)
		{
			table.clearSelection();
			return;
		}
		int row = Math.min(index, count - 1);
		table.setRowSelectionInterval(row, row);
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}

	/**
	 * Removes the row whose object has just left the bound data, and selects the row that takes
	 * its place. The rows are loaded again from the data; a model that does not load rows from
	 * its data drops the row itself.
	 */
	public void removeRow(int row)
	{
		initialize(false);
		Object item = getRowObject(row);
		Vector before = tableData.rows;
		tableData.refresh();
		if (item != null && tableData.rows == before && before.removeElement(item))
		{
			tableData.fireTableDataChanged();
		}
		selectIndex(row);
	}

	/**
	 * Records that the object's row was edited in place, so it is selected again after the
	 * reload that the edit causes.
	 */
	public void rowEdited(Object item)
	{
		editedRow = item;
	}

	/**
	 * Sorts the rows on the column when the sorter allows it: the sorted column again reverses
	 * the order, another column sorts ascending.
	 */
	private void sortOnColumn(int viewColumn)
	{
		if (comparator == null || viewColumn < 0)
		{
			return;
		}
		int column = table.convertColumnIndexToModel(viewColumn);
		if (comparator.isSortable(column))
		{
			if (column == comparator.getSortColumn())
			{
				comparator.setAscending(!comparator.isAscending());
			}
			else
			{
				comparator.setSortColumn(column);
				comparator.setAscending(true);
			}
			sortRows();
		}
	}

	/**
	 * Puts the rows in the sorter's order, keeping the selected row selected.
	 */
	private void sortRows()
	{
		Object selected = getRowObject(table.getSelectedRow());
		updateCount++;
		try
		{
			if (comparator != null)
			{
				Collections.sort(tableData.rows, comparator);
			}
			tableData.fireTableDataChanged();
		}
		finally
		{
			updateCount--;
		}
		selectRow(selected);
		table.getTableHeader().repaint();
	}

	/**
	 * Styles a combo box used as a cell editor like the table's cells.
	 */
	public void styleComboBox(JComboBox comboBox)
	{
		comboBox.setFont(table.getFont());
		comboBox.setBackground(table.getBackground());
	}

	// -----------------------------------------------------------------------
	// inner classes

	/**
	 * The table model: rows in a Vector, columns as FieldDescriptors, bound to one object that the
	 * rows are loaded from. Subclasses give getValueAt and, where the rows come from the bound
	 * object, setData (to observe the object) and refresh (to load the rows).
	 */
	public abstract class StatementTableData extends AbstractTableModel
	{
		public Vector rows = new Vector();
		public Vector columns = new Vector();
		/** The bound object. */
		public Object data;
		public JTable table;
		private Observer observer = new Observer()
			{
				public void update(Observable o, Object arg)
				{
					if (SwingUtilities.isEventDispatchThread())
					{
						refresh();
					}
					else
					{
						SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{
									refresh();
								}
							});
					}
				}
			};

		public StatementTableData(Object data, JTable table)
		{
			this.table = table;
			setData(data);
		}

		/**
		 * Binds the model to another object.
		 */
		public void setData(Object data)
		{
			this.data = data;
		}

		public Object getData()
		{
			return data;
		}

		/**
		 * Loads the rows from the bound object; this default keeps the rows as they are.
		 */
		public void refresh()
		{
		}

		/**
		 * @return an Observer that reloads the rows when it is notified
		 */
		public Observer getObserver()
		{
			return observer;
		}

		/**
		 * Sets the column descriptors.
		 */
		public void setColumns(Vector columns)
		{
			this.columns = (columns == null) ? new Vector() : columns;
			fireTableStructureChanged();
			if (initialized)
			{
				configureColumns();
			}
		}

		private FieldDescriptor getColumn(int column)
		{
			return (FieldDescriptor)columns.elementAt(column);
		}

		/**
		 * Shows the given rows in the sorter's order. The selected row object, or the one last
		 * recorded by rowEdited, stays selected.
		 */
		public void setRows(Vector rows)
		{
			Object selected = (editedRow != null) ? editedRow : getRowObject(this.table.getSelectedRow());
			editedRow = null;
			updateCount++;
			try
			{
				this.rows = (rows == null) ? new Vector() : rows;
				if (comparator != null)
				{
					Collections.sort(this.rows, comparator);
				}
				fireTableDataChanged();
			}
			finally
			{
				updateCount--;
			}
			if (selected != null && this.rows.contains(selected))
			{
				selectRow(selected);
			}
		}

		/**
		 * @return the row's object, or null when the row is out of range
		 */
		public Object getRowObject(int row)
		{
			return (row < 0 || row >= rows.size()) ? null : rows.elementAt(row);
		}

		public int getRowCount()
		{
			return rows.size();
		}

		public int getColumnCount()
		{
			return columns.size();
		}

		public String getColumnName(int column)
		{
			return getColumn(column).getName();
		}
	}

	/**
	 * Orders the rows on the sort column, ties going by the other sortable columns in the order
	 * they are listed. Subclasses compare two rows on one column in compareRows.
	 */
	public abstract class ColumnComparator implements Comparator
	{
		/** The sortable columns, in the order ties are broken. */
		public int[] columns;
		private int sortColumn;
		private boolean ascending = true;
		private Collator collator = Collator.getInstance();

		/**
		 * @param columns the sortable model columns; the first one is sorted on at the start
		 */
		public ColumnComparator(int[] columns)
		{
			this.columns = (columns == null) ? new int[0] : columns;
			sortColumn = (this.columns.length > 0) ? this.columns[0] : -1;
		}

		/**
		 * @return below zero, zero or above zero as row1 comes before, with or after row2 on the
		 *         column
		 */
		public abstract int compareRows(Object row1, Object row2, int column);

		public int compare(Object row1, Object row2)
		{
			int result = (sortColumn < 0) ? 0 : compareRows(row1, row2, sortColumn);
			for (int i = 0; result == 0 && i < columns.length; i++)
			{
				if (columns[i] != sortColumn)
				{
					result = compareRows(row1, row2, columns[i]);
				}
			}
			return ascending ? result : -result;
		}

		public boolean isSortable(int column)
		{
			for (int i = 0; i < columns.length; i++)
			{
				if (columns[i] == column)
				{
					return true;
				}
			}
			return false;
		}

		public int getSortColumn()
		{
			return sortColumn;
		}

		public void setSortColumn(int column)
		{
			sortColumn = column;
		}

		public boolean isAscending()
		{
			return ascending;
		}

		public void setAscending(boolean ascending)
		{
			this.ascending = ascending;
		}

		/**
		 * Sorts the panel's rows again, after the sort column or order changed.
		 */
		public void resort()
		{
			sortRows();
		}

		/**
		 * Nulls come first; Comparables of one class by compareTo, numbers by value, anything
		 * else by its text.
		 */
		public int compareValues(Object value1, Object value2)
		{
			if (value1 == null || value2 == null)
			{
				return (value1 == null ? 0 : 1) - (value2 == null ? 0 : 1);
			}
			if (value1 instanceof Number && value2 instanceof Number)
			{
				return compareDoubles(((Number)value1).doubleValue(), ((Number)value2).doubleValue());
			}
			if (value1 instanceof String && value2 instanceof String)
			{
				return compareStrings((String)value1, (String)value2);
			}
			if (value1 instanceof Comparable && value1.getClass() == value2.getClass())
			{
				return ((Comparable)value1).compareTo(value2);
			}
			return compareStrings(value1.toString(), value2.toString());
		}

		public int compareValues(long value1, long value2)
		{
			return compareLongs(value1, value2);
		}

		public int compareValues(double value1, double value2)
		{
			return compareDoubles(value1, value2);
		}

		public int compareStrings(String value1, String value2)
		{
			if (value1 == null || value2 == null)
			{
				return (value1 == null ? 0 : 1) - (value2 == null ? 0 : 1);
			}
			return collator.compare(value1, value2);
		}

		public int compareLongs(long value1, long value2)
		{
			return (value1 < value2) ? -1 : ((value1 == value2) ? 0 : 1);
		}

		public int compareDoubles(double value1, double value2)
		{
			return Double.compare(value1, value2);
		}

		public int compare(long value1, long value2)
		{
			return compareLongs(value1, value2);
		}

		public int compare(double value1, double value2)
		{
			return compareDoubles(value1, value2);
		}
	}

	/**
	 * The header renderer: the look and feel's own, with an arrow on the sorted column.
	 */
	private class SortHeaderRenderer implements TableCellRenderer
	{
		private SortArrowIcon ascendingIcon = new SortArrowIcon(2);
		private SortArrowIcon descendingIcon = new SortArrowIcon(1);

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
		{
			JTableHeader header = table.getTableHeader();
			Component c = header.getDefaultRenderer().getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
			if (c instanceof JLabel)
			{
				boolean sorted = comparator != null
					&& comparator.getSortColumn() == table.convertColumnIndexToModel(column);
				((JLabel)c).setIcon(sorted ? (comparator.isAscending() ? ascendingIcon : descendingIcon) : null);
				((JLabel)c).setHorizontalTextPosition(SwingConstants.LEADING);
			}
			return c;
		}
	}
}

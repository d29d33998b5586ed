package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sample of the rows read from the import file. Cell 0 of each row is the file row number, the
 * other cells are the file columns, numbered from 1. Columns mapped by the spec are green and
 * named in their header, the column of the current step is shown selected, and cells that failed
 * the import are red with the error as tooltip. A click on a file column fires BEAN_IFTP_CS with
 * the column number.
 */
public class FileSampleTable extends JPanel {

	private AppSettings context;
	private ArrayList rows;
	private StatementImportPanel owner;
	private ColumnMapping spec;
	private int columnCount;

	private SampleModel model = new SampleModel();
	private JTable table = new JTable(model);
	private JScrollPane scrollPane = new JScrollPane(table);

	public FileSampleTable(AppSettings context, ArrayList rows, StatementImportPanel owner, ColumnMapping spec) {
		super(new BorderLayout());
		this.context = context;
		this.owner = owner;
		this.spec = spec;

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.setDefaultRenderer(Object.class, new SampleRenderer());
		MouseAdapter columnClick = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = table.columnAtPoint(e.getPoint());
				if (column != -1) {
					selectColumn(table.convertColumnIndexToModel(column));
				}
			}
		};
		table.addMouseListener(columnClick);
		table.getTableHeader().addMouseListener(columnClick);

		scrollPane.setPreferredSize(new Dimension(600, 160));
		// Keeps the sample whole when the summary text above it grows.
		scrollPane.setMinimumSize(scrollPane.getPreferredSize());
		add(scrollPane, BorderLayout.CENTER);
		setRows(rows);
	}

	/**
	 * Shows new rows, each a list of String cells of the same length.
	 */
	public void setRows(ArrayList rows) {
		this.rows = rows;
		columnCount = 0;
		if (rows != null) {
			for (int i = 0; i < rows.size(); ++i) {
				columnCount = Math.max(columnCount, ((ArrayList)rows.get(i)).size());
			}
		}
		model.fireTableStructureChanged();
		updateHeaders();
		sizeColumns();
	}

	/**
	 * A spec column moved from one file column to another: the headers name the new mapping, the
	 * columns are resized to them and the new column is scrolled into view.
	 */
	public void updateColumnPosition(Integer oldPosition, Integer newPosition) {
		updateHeaders();
		sizeColumns();
		int column = newPosition.intValue();
		if (column > 0 && column < columnCount) {
			table.scrollRectToVisible(table.getCellRect(0, column, true));
		}
		table.repaint();
	}

	private void selectColumn(int column) {
		// The row number column is not a file column.
		if (column > 0) {
			firePropertyChange("BEAN_IFTP_CS", null, new Integer(column));
		}
	}

	private void updateHeaders() {
		for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements();) {
			TableColumn tc = (TableColumn)e.nextElement();
			tc.setHeaderValue(model.getColumnName(tc.getModelIndex()));
		}
		table.getTableHeader().repaint();
	}

	/**
	 * Each column is as wide as its longest text, which the reader counts in characters.
	 */
	private void sizeColumns() {
		ArrayList widths = owner.getReader().getColumnWidths();
		FontMetrics fm = table.getFontMetrics(table.getFont());
		FontMetrics headerFm = table.getTableHeader().getFontMetrics(table.getTableHeader().getFont());
		for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements();) {
			TableColumn tc = (TableColumn)e.nextElement();
			int i = tc.getModelIndex();
			int chars = (widths != null && i < widths.size()) ? ((Integer)widths.get(i)).intValue() : 0;
			int width = Math.max(chars * fm.charWidth('0'), headerFm.stringWidth(model.getColumnName(i)));
			tc.setPreferredWidth(width + 20);
		}
	}

	/**
	 * The file column the current column step maps, or -1.
	 */
	private int getCurrentColumn() {
		if (owner.currentStep < 1) {
			return -1;
		}
		int index = owner.getSelectedIndex();
		return (index == -1) ? -1 : spec.getColumnPosition(index);
	}

	/**
	 * The import error of a cell, or null. A row error is kept in cell 0.
	 */
	private String getError(int row, int column) {
		DelimitedTableReader reader = owner.getReader();
		Object[][] cells = reader.getCells();
		if (cells != null && row < cells.length && column < cells[row].length && reader.hasValue(row, column)) {
			return String.valueOf(cells[row][column]);
		}
		return null;
	}

	private class SampleModel extends AbstractTableModel {
		public int getRowCount() {
			return (rows == null) ? 0 : rows.size();
		}

		public int getColumnCount() {
			return columnCount;
		}

		public String getColumnName(int column) {
			if (column == 0) {
				return "Row";
			}
			int index = spec.findColumnIndex(column);
			return (index == -1) ? String.valueOf(column) : column + ": " + spec.getColumnNames()[index];
		}

		public Object getValueAt(int row, int column) {
			ArrayList cells = (ArrayList)rows.get(row);
			return (column < cells.size()) ? cells.get(column) : "";
		}
	}

	private class SampleRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(t, value, false, false, row, column);
			int fileColumn = t.convertColumnIndexToModel(column);
			String error = getError(row, fileColumn);
			if (error != null) {
				setBackground(Color.red);
				setForeground(Color.white);
			} else if (fileColumn != 0 && fileColumn == getCurrentColumn()) {
				setBackground(t.getSelectionBackground());
				setForeground(t.getSelectionForeground());
			} else if (fileColumn == 0) {
				setBackground(StatementImportPanel.GRAY_COLOR);
				setForeground(t.getForeground());
			} else if (spec.hasColumn(fileColumn)) {
				setBackground(StatementImportPanel.GREEN_COLOR);
				setForeground(t.getForeground());
			} else {
				setBackground(t.getBackground());
				setForeground(t.getForeground());
			}
			setToolTipText(error);
			return this;
		}
	}
}

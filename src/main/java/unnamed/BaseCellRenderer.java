package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The cell renderer of BasePanel tables. Every call starts from the table's colours and font, so
 * a colour or font that a subclass sets for one cell does not carry over to the next. Icon values
 * are drawn as icons; the panel sets the alignment of each column. With the user option
 * user.alt.table.row.color, every other unselected row is shaded.
 */
public class BaseCellRenderer extends DefaultTableCellRenderer
{
	public BaseCellRenderer()
	{
		super();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column)
	{
		// Clears the colours kept from the last call, so the table's own are used.
		setForeground(null);
		setBackground(null);
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		BasePanel panel = (BasePanel)SwingUtilities.getAncestorOfClass(BasePanel.class, table);
		if (!isSelected && row % 2 == 1 && panel != null && panel.context.isUserTrue("user.alt.table.row.color"))
		{
			Color background = table.getBackground();
			super.setBackground(new Color(Math.max(background.getRed() - 16, 0), Math.max(background.getGreen() - 16, 0),
				Math.max(background.getBlue() - 8, 0)));
		}
		return this;
	}

	protected void setValue(Object value)
	{
		if (value instanceof Icon)
		{
			setIcon((Icon)value);
			setText("");
		}
		else
		{
			setIcon(null);
			super.setValue(value);
		}
	}

	/**
	 * @return the border with the cell padding inside it
	 */
	public Border wrapBorder(Border border)
	{
		return new CompoundBorder(border, new EmptyBorder(0, 2, 0, 2));
	}
}

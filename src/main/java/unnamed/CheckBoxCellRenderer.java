/*
 * Table cell renderer that draws Boolean cells as a centred check box. The same instance is
 * returned for every cell it paints, so each call resets the check state, colours, font and border
 * from the table and from the cell's selected and focused state.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

   public static Border defaultBorder;

   public CheckBoxCellRenderer() {
      super();
      // The border field is static, so each new renderer replaces the border that all instances
      // share.
      defaultBorder = new EmptyBorder(1, 2, 1, 2);
      setOpaque(true);
      setBorder(defaultBorder);
      setAlignmentX(0.5f);
   }

   public Component getTableCellRendererComponent(JTable table, Object value,
         boolean isSelected, boolean hasFocus, int row, int column) {
      if (value instanceof Boolean) {
         setSelected(((Boolean)value).booleanValue());
      }

      setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
      setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
      setFont(table.getFont());
      setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : defaultBorder);
      setAlignmentX(0.5f);
      return this;
   }

}

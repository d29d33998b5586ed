package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 *  List cell renderer for ComboItems.  This takes the object and
 *  extracts the description from the ComboItem for rendering in
 *  the list.
 */
public class ComboDescRenderer extends DefaultListCellRenderer  {

    /**
     * getListCellRendererComponent
     *
     * @param list JList
     * @param value Object
     * @param index int
     * @param isSelected boolean
     * @param cellHasFocus boolean
     * @return Component
     */
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
            boolean cellHasFocus) {
        // The superclass sets the colours, font and border for selection and focus, plus the
        // default text. Only the text is replaced afterwards.
        super.getListCellRendererComponent(list, value, index, isSelected,
                                           cellHasFocus);
        if (value instanceof ComboItem) {
            ComboItem item = (ComboItem) value;
            setText(item.getComboDesc());
        }

        // Returns itself as the shared rendering component. Values that are not ComboItems keep
        // the text the superclass gave them.
        return this;
    }
}

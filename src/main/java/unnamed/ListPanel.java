package unnamed;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.event.ListSelectionListener;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * A simple panel which wraps a scrollable list of values.
 */
public class ListPanel extends JPanel {

   /** A list handling data. */
   private JList list;

   /** The listener registered for selection changes in the list. */
   private ListSelectionListener selectionListener;

   /**
    * The panel's constructor. The data is provided when the panel is created.
    * @param selectionListener
    *        registered for changes to the selection in the list
    * @param data
    *        the initial list entries
    */
   public ListPanel(ListSelectionListener selectionListener, Object[] data) {

      this.selectionListener = selectionListener;
      // The list is built over the given array, so its entries are fixed at construction.
      list = new JList(data);
      // The same listener is stored and registered on the list.
      list.addListSelectionListener(selectionListener);
      list.setBorder(new EmptyBorder(10, 10, 10, 10));

      setLayout(new BorderLayout());

      add(new JScrollPane(list), BorderLayout.CENTER);
   }

   /**
    * Returns the selected item (a String), or null if no item is selected.
    */
   public String getSelectedItem() {

      // Entries that are not Strings make this cast throw.
      return (String)list.getSelectedValue();
   }

   /**
    * Select the entry with the provided text value (a String), scrolling to make it visible if necessary.
    * @param value
    */
   public void selectValue(String value) {

      // Matching uses equals. A null value clears the selection.
      list.setSelectedValue(value, true);
   }

   /**
    * Select the entry with the provided index.
    * @param index
    */
   public void selectIndex(int index) {

      list.setSelectedIndex(index);
   }
}

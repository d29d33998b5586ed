/*
 * Wizard step for a delimited-text import that shows the file path and row count and lets the user
 * pick the start row, the quote character and the column delimiters, writing each change into the
 * CsvSettings it was given. Each change handler updates the settings and then asks the enclosing
 * StatementImportPanel to reload the file, so the preview follows the settings. refresh() pulls
 * values from the reader and settings back into the controls and needs a loaded reader, since it
 * reads the path and row count from it. The delimiter controls are told apart by their component
 * names "0" to "4"; the other field is slot 4.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.util.EventObject;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ImportDelimiterPanel extends ImportStepPanel {

   /**
    * Passed in by the constructor; the controls write straight into it and refresh reads it back.
    */
   private CsvSettings settings;

   private JPanel controlPanel;
   private JLabel fileNameLabel = new JLabel("File Name:");
   private JLabel fileNameValueLabel = new JLabel();
   private JLabel fileTypeLabel = new JLabel("File Type:");
   private JLabel fileTypeValueLabel = new JLabel("Delimited");
   private JLabel rowCountLabel = new JLabel("Rows in File:");
   private JLabel rowCountValueLabel = new JLabel();
   /**
    * Rows in the file counted from row 1; set by refresh and used by applyStartRow as the upper
    * bound.
    */
   private int rowCount;
   private JLabel startRowLabel = new JLabel("Start Import at Row:");
   private JTextField startRowField = new InputField("1", 3);
   private JLabel delimiterLabel = new JLabel("Text Delimiter:");
   private JComboBox delimiterCombo;

   private Box delimiterBox = new Box(BoxLayout.X_AXIS);
   private JCheckBox commaBox = new JCheckBox("Comma");
   private JCheckBox tabBox = new JCheckBox("Tab");
   private JCheckBox semicolonBox = new JCheckBox("Semicolon");
   private JCheckBox spaceBox = new JCheckBox("Space");
   private JLabel otherLabel = new JLabel("Other: ");
   private JTextField otherField = new InputField(2, 1, 0);

   /**
    * Bundle id used to format the start-row warning note.
    */
   public String bundleName = "app.10";

   /**
    * Shared by the four check boxes and the other field's Enter action; onDelimiterChanged tells
    * them apart by component name.
    */
   private ActionListener checkBoxListener = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
         onDelimiterChanged(evt);
      }
   };

   /**
    * Applies a typed other delimiter when focus leaves the field, as well as on Enter.
    */
   private FocusListener otherFocusListener = new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
         onDelimiterChanged(evt);
      }
   };

   /**
    * Stores the chosen quote character and reloads the file; an IOException from the reload is
    * caught, and the settings keep the new value.
    */
   private ActionListener delimiterComboListener = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
         try {
            CsvSettings settings = getSettings();
            JComboBox combo = getDelimiterCombo();
            // The combo's items come from getQuoteChars() and are rendered as Characters, so the
            // selection is cast to Character.
            Character sq = (Character)combo.getSelectedItem();
            settings.setQuoteChar(sq.charValue());
            ((StatementImportPanel)getContext()).loadFile();
         }
         catch (IOException ioe) {
         }
      }
   };

   /**
    * The start row is applied both on Enter and, through the focus listener below, on leaving the
    * field.
    */
   private ActionListener startRowListener = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
         applyStartRow();
      }
   };

   private FocusListener startRowFocusListener = new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
         applyStartRow();
      }
   };

   /**
    * Settings are stored first because buildDelimiterCombo reads them, and the combo and box must
    * exist before addListeners wires them and buildLayout places them.
    */
   public ImportDelimiterPanel(WizardDialog context, CsvSettings settings) {
      super(context);
      this.settings = settings;
      buildDelimiterCombo();
      buildDelimiterBox();
      addListeners();
      buildLayout();
      add(controlPanel);
   }

   public void refresh() {
      String fileName = ((StatementImportPanel)context).getReader().getPath();
      int fileLen = fileName.length();
      // Long paths keep their first 12 characters, then "...", then a tail: 80 characters give
      // offset 30 and a 50-character tail, 65 characters in all; 60 characters give offset 15 and
      // a 45-character tail.
      if (fileLen > 50) {
         StringBuffer fileNameSb = new StringBuffer();
         fileNameSb.append(fileName.substring(0, 12));
         fileNameSb.append("...");
         // The offset is at least 15, so the tail never reaches back into the 12-character head.
         int offset = fileLen - 50 < 15 ? 15 : fileLen - 50;
         fileNameSb.append(fileName.substring(offset, fileLen));
         fileName = fileNameSb.toString();
      }
      fileNameValueLabel.setText(fileName);
      // For example, a reader holding 100 rows from start row 3 gives a total of 102.
      rowCount = ((StatementImportPanel)context).getReader().getRowCount() + settings.getStartRow() - 1; // the reader counts from the start row
      rowCountValueLabel.setText(String.valueOf(rowCount));
      startRowField.setText(String.valueOf(settings.getStartRow()));
      // Runs after rowCount is set, so the start row is clamped against the new total, the warning
      // note is updated and the file is reloaded.
      applyStartRow();
      delimiterCombo.setSelectedItem(new Character(settings.getQuoteChar()));
      updateCheckBoxes();
   }

   /**
    * Slots 0 to 3 are comma, tab, semicolon and space; slot 4 is the free other character, shown
    * as text or cleared. setSelected fires no action event, so this triggers no reload.
    */
   private void updateCheckBoxes() {
      commaBox.setSelected(settings.hasDelimiter(0));
      tabBox.setSelected(settings.hasDelimiter(1));
      semicolonBox.setSelected(settings.hasDelimiter(2));
      spaceBox.setSelected(settings.hasDelimiter(3));
      if (settings.hasDelimiter(4))
         otherField.setText(String.valueOf(settings.getDelimiter(4)));
      else
         otherField.setText("");
   }

   /**
    * Four GridBag rows: file name; type and row count; start row and quote combo; then the
    * delimiter box across the whole width.
    */
   public void buildLayout() {

      controlPanel = new JPanel(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.ipadx = 0;
      c.ipady = 0;
      c.weightx = 0;
      c.weighty = 0;
      c.fill = c.NONE;
      c.insets = new Insets(5, 10, 5, 10);

      int rowNum = 0;

      c.anchor = c.WEST;
      c.gridx = 0;
      c.gridy = rowNum;
      c.gridwidth = 1;
      c.gridheight = 1;
      controlPanel.add(fileNameLabel, c);
      c.anchor = c.WEST;
      c.gridx = 1;
      c.gridy = rowNum;
      // REMAINDER lets the path take the rest of the row; later rows reset gridwidth to 1 because
      // the same constraints object is reused.
      c.gridwidth = c.REMAINDER;
      controlPanel.add(fileNameValueLabel, c);

      rowNum++;
      c.anchor = c.WEST;
      c.gridx = 0;
      c.gridy = rowNum;
      c.gridwidth = 1;
      controlPanel.add(fileTypeLabel, c);
      c.anchor = c.WEST;
      c.gridx = 1;
      c.gridy = rowNum;
      controlPanel.add(fileTypeValueLabel, c);
      c.anchor = c.WEST;
      c.gridx = 2;
      c.gridy = rowNum;
      controlPanel.add(rowCountLabel, c);
      c.anchor = c.WEST;
      c.gridx = 3;
      c.gridy = rowNum;
      controlPanel.add(rowCountValueLabel, c);

      rowNum++;
      c.anchor = c.WEST;
      c.gridx = 0;
      c.gridy = rowNum;
      c.gridwidth = 1;
      controlPanel.add(startRowLabel, c);
      c.anchor = c.WEST;
      c.gridx = 1;
      c.gridy = rowNum;
      controlPanel.add(startRowField, c);
      c.anchor = c.WEST;
      c.gridx = 2;
      c.gridy = rowNum;
      c.gridwidth = 1;
      controlPanel.add(delimiterLabel, c);
      c.anchor = c.WEST;
      c.gridx = 3;
      c.gridy = rowNum;
      controlPanel.add(delimiterCombo, c);

      rowNum++;
      // Narrower left inset for the delimiter box only; the default is restored below so the
      // shared constraints stay as before.
      c.insets = new Insets(5, 5, 5, 10);
      c.anchor = c.WEST;
      c.gridx = 0;
      c.gridy = rowNum;
      c.gridwidth = c.REMAINDER;
      controlPanel.add(delimiterBox, c);
      c.insets = new Insets(5, 10, 5, 10);
   }

   /**
    * Check boxes in slot order with 10-pixel struts between them, then the other label and field.
    */
   private void buildDelimiterBox() {
      delimiterBox.setBorder(new TitledBorder(new EtchedBorder(), "Column Delimiters"));
      delimiterBox.add(commaBox);
      delimiterBox.add(Box.createHorizontalStrut(10));
      delimiterBox.add(tabBox);
      delimiterBox.add(Box.createHorizontalStrut(10));
      delimiterBox.add(semicolonBox);
      delimiterBox.add(Box.createHorizontalStrut(10));
      delimiterBox.add(spaceBox);
      delimiterBox.add(Box.createHorizontalStrut(10));
      delimiterBox.add(otherLabel);
      delimiterBox.add(otherField);
   }

   private void buildDelimiterCombo() {
      delimiterCombo = new JComboBox(settings.getQuoteChars());
      delimiterCombo.setRenderer(new DefaultListCellRenderer() {
         public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof Character) {
               char c = ((Character)value).charValue();
               CsvSettings settings = getSettings();
               // Character 0 is drawn as three spaces so it matches the width of the padded
               // entries instead of showing a control character.
               if (c == (char)0) {
                  setText("   ");
               }
               else {
                  setText(new StringBuffer().append(" ").append(value.toString()).append(" ").toString());
               }
            }
            return this;
         }
      });
   }

   /**
    * The component name gives the delimiter slot; a source without a numeric name makes parseInt
    * throw, and the event is ignored.
    */
   private void onDelimiterChanged(EventObject evt) {
      try {
         Component source = (Component)evt.getSource();
         int type = Integer.parseInt(source.getName());
         boolean triggerReload = false;
         if (type == 4) {
            String c = ((JTextField)evt.getSource()).getText();
            if (c == null || c.length() == 0) {
               settings.clearDelimiter(type);
               triggerReload = true;
            }
            else {
               // Only the first typed character counts, so typing "ab" sets the other delimiter to
               // 'a'.
               settings.setDelimiter(type, c.toCharArray()[0]);
               triggerReload = true;
            }
         }
         else {
            // Slots 0 to 3 are check boxes; a ticked box goes through clearOrSetDelimiter and an
            // unticked one clears its slot.
            JCheckBox checkBox = (JCheckBox)evt.getSource();
            if (checkBox.isSelected()) {
               settings.clearOrSetDelimiter(type);
               triggerReload = true;
            }
            else {
               settings.clearDelimiter(type);
               triggerReload = true;
            }
         }
         // Every branch above sets triggerReload, so each handled event reloads the file; an
         // IOException from the reload is caught and ignored.
         try {
            if (triggerReload)
               ((StatementImportPanel)getContext()).loadFile();
         }
         catch (IOException ioe) {
         }
      }
      catch (NumberFormatException nfe) {
         return;
      }
   }

   /**
    * Clamps the typed row to 1..rowCount and writes the clamped value back into the field: 0
    * becomes 1, and 500 in a 120-row file becomes 120. Non-numeric text leaves the settings
    * unchanged and skips the reload.
    */
   private void applyStartRow() {
      try {
         int startRow = Integer.parseInt(startRowField.getText());
         // The upper bound is checked first, so while rowCount is still 0 any positive entry is
         // clamped to 0.
         if (startRow > rowCount) {
            startRow = rowCount;
            startRowField.setText(String.valueOf(startRow));
         }
         else if (startRow < 1) {
            startRow = 1;
            startRowField.setText(String.valueOf(startRow));
         }
         settings.setStartRow(startRow);
         // Runs before the reload, so the note matches the new start row even if loadFile throws.
         updateStartRowWarning(startRow);
         ((StatementImportPanel)getContext()).loadFile();
      }
      catch (NumberFormatException nfe) {
      }
      catch (IOException ioe) {
      }
   }

   /**
    * Keeps a note keyed "warning.start.row" in the wizard's notes only while the start row is not
    * 1, formatted with the row number.
    */
   private void updateStartRowWarning(int startRow) {
      if (startRow == 1) {
         context.notes.remove("warning.start.row");
      }
      else {
         context.notes.put("warning.start.row", context.getContext().formatIdResourceString(bundleName, "warning.start.row", new String[] {String.valueOf(startRow)}));
      }
   }

   /**
    * Names must be set before any event arrives, since onDelimiterChanged reads the slot from
    * getName().
    */
   public void addListeners() {
      commaBox.setName(String.valueOf(0));
      commaBox.addActionListener(checkBoxListener);
      tabBox.setName(String.valueOf(1));
      tabBox.addActionListener(checkBoxListener);
      semicolonBox.setName(String.valueOf(2));
      semicolonBox.addActionListener(checkBoxListener);
      spaceBox.setName(String.valueOf(3));
      spaceBox.addActionListener(checkBoxListener);
      otherField.setName(String.valueOf(4));
      // The other field shares the check-box listener; onDelimiterChanged branches on slot 4
      // before any cast to JCheckBox.
      otherField.addActionListener(checkBoxListener);
      otherField.addFocusListener(otherFocusListener);
      delimiterCombo.addActionListener(delimiterComboListener);
      startRowField.addActionListener(startRowListener);
      startRowField.addFocusListener(startRowFocusListener);
   }

   private CsvSettings getSettings() {
      return settings;
   }

   private JComboBox getDelimiterCombo() {
      return delimiterCombo;
   }

   private WizardDialog getContext() {
      return context;
   }

}

/*
 * Lets the user edit the stored date format, number format, alternate row color, open-at-start,
 * statement sort order and look-and-feel preferences. saveSettings drives the whole cycle: it
 * copies the stored user properties into the controls, shows the dialog, and returns early if the
 * dialog was cancelled. Otherwise it compares each control with its stored value and writes back
 * only the settings that changed. Each change adds an option key to a list, which is sorted and
 * passed to the option group list for this app context before the main frame is repainted.
 * canClose requires the format fields to be filled in and the decimals count to be an integer.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//
// PreferencesDialog
//
public class PreferencesDialog extends OkCancelDialog {
    // private members
    private JComboBox dateFormatCombo;

    // number format fields
    private InputField thousandsSeparatorField = new InputField(2, 1, 0);
    private InputField decimalSeparatorField = new InputField(2, 1, 0);
    /**
     * Holds the number of decimals as text; canClose requires it to parse as an integer.
     */
    private InputField decimalsField = new InputField(2, 1, 0);

    // user option fields
    private JCheckBox altRowColorCheckBox = new JCheckBox();
    private JCheckBox openFileOnStartCheckBox = new JCheckBox();
    /**
     * Checked means a sort order value of -1 and unchecked means 1, as both loadSettings and
     * saveSettings map it.
     */
    private JCheckBox sortOrderCheckBox = new JCheckBox();

    // button options
    private ButtonGroup lafButtonGroup = new ButtonGroup();
    /**
     * Selected when the stored look-and-feel value is 0; the cross-platform radio stands for any
     * other value.
     */
    private JRadioButton systemLafRadio;
    private JRadioButton crossPlatformLafRadio;

    // supporting components
    private FormPanel contentPanel = new FormPanel();
    /**
     * Receives the sorted keys of the changed options in saveSettings.
     */
    private UserOptionGroupNameList userOptionGroups;

    // constructor
    public PreferencesDialog(AppSettings app, Frame parent) {
        super(app, parent, AppSettings.getIdResourceString("app.3", "title"));

        this.confirmOnCancel = true;

        // userOptionGroups must be set before saveSettings reaches setValue. It is taken
        // once, from the dialog's app context.
        initChangeNotifier();
        // The controls are created here, so loadSettings and saveSettings must not run before the
        // constructor finishes.
        buildUi();
    }

    // private methods
    private void buildUi() {
        // The options must be LabeledComboItem objects, because saveSettings casts the selected
        // item to LabeledComboItem to read its label.
        this.dateFormatCombo = new JComboBox(app.getDateFormatOptions());

        // The same resource texts label the radios and fill the notice shown when the setting
        // switches.
        this.systemLafRadio = new JRadioButton(AppSettings.getIdResourceString("app.3", "laf.system.txt"));
        this.crossPlatformLafRadio = new JRadioButton(AppSettings.getIdResourceString("app.3", "laf.cross.platform.txt"));

        // Grouping the radios makes them mutually exclusive.
        lafButtonGroup.add(systemLafRadio);
        lafButtonGroup.add(crossPlatformLafRadio);

        JPanel lafPanel = new JPanel(new GridLayout(2, 1, 0, 0));

        lafPanel.add(systemLafRadio);
        lafPanel.add(crossPlatformLafRadio);

        contentPanel.setBorder(BorderFactory.createEtchedBorder());

        // general options
        contentPanel.addRow(AppSettings.getIdResourceString("app.3", "date.format.txt"), dateFormatCombo, 0);
        contentPanel.addRow(AppSettings.getIdResourceString("app.3", "thousands.sp.txt"), thousandsSeparatorField, 0);
        contentPanel.addRow(AppSettings.getIdResourceString("app.3", "decimal.sp.txt"), decimalSeparatorField, 0);
        contentPanel.addRow(AppSettings.getIdResourceString("app.3", "decimals.txt"), decimalsField, 0);
        contentPanel.addRow(AppSettings.getIdResourceString("app.3", "alt.table.row.color.txt"), altRowColorCheckBox, 0);
        contentPanel.addRow(AppSettings.getIdResourceString("app.3", "open.file.on.start.up.txt"), openFileOnStartCheckBox, 0);
        contentPanel.addRow(AppSettings.getIdResourceString("app.3", "statement.sort.order.txt"), sortOrderCheckBox, 0);
        contentPanel.addRow(AppSettings.getIdResourceString("app.3", "laf.buttons.txt"), lafPanel, 0);

        setContentPane(contentPanel);
    }

    // public methods
    public void saveSettings() {
        // load values into fields
        loadSettings();

        // show the dialog
        show();

        // has the dialog been cancelled
        if (isCancelled())
            return;

        // list of settings to update
        List updates = new ArrayList();

        // has the date format changed
        if (!((LabeledComboItem) dateFormatCombo.getSelectedItem()).getLabel().equals(app.getUserProperty("user.date.format"))) {
            // Stores the new label and rebuilds the app's date format, so dates parsed or shown
            // afterwards use it.
            saveDateFormat();
            // The order in which keys are added does not matter, because the list is sorted before
            // it is passed on.
            updates.add("OPTION_DTEFMT");
        }

        // have the number format changed
        if (!thousandsSeparatorField.getText().equals(app.getUserProperty("user.number.thousands.sp")) ||
                !decimalSeparatorField.getText().equals(app.getUserProperty("user.number.decimal.sp")) ||
                !decimalsField.getText().equals(app.getUserProperty("user.number.decimals"))) {
            // All three number values are saved together when any one of them differs, and the
            // number and percent formats are then rebuilt from them.
            saveNumberFormat();
            updates.add("OPTION_NMBFMT");
        }

        // has the alt table row color changed
        String altRowColor = altRowColorCheckBox.isSelected() ? "true" : "false";
        // Boolean options are stored as the strings true and false.
        if (!altRowColor.equals(app.getUserProperty("user.alt.table.row.color"))) {
            app.setUserProperty("user.alt.table.row.color", altRowColorCheckBox.isSelected() ? "true" : "false");
            updates.add("OPTION_ALTTBLROWCLR");
        }

        // has the open file at start up changed
        String openFileOnStart = openFileOnStartCheckBox.isSelected() ? "true" : "false";
        if (!openFileOnStart.equals(app.getUserProperty("user.open.file.on.start.up"))) {
            app.setUserProperty("user.open.file.on.start.up", openFileOnStartCheckBox.isSelected() ? "true" : "false");
            updates.add("OPTION_OPNFLSRT");
        }

        // has the sort order changed
        int sortOrder = sortOrderCheckBox.isSelected() ? -1 : 1;
        // The stored value is read as an int. Example: checking the box gives -1; if the stored
        // value is 1, then -1 is written and OPTION_STMSRTORD is queued.
        if (sortOrder != app.getUserInt("user.statement.sort.order")) {
            app.setUserProperty("user.statement.sort.order", String.valueOf(sortOrderCheckBox.isSelected() ? -1 : 1));
            updates.add("OPTION_STMSRTORD");
        }

        // has the look and feel setting changed
        int lnfSetting = app.getUserInt(AppSettings.getLookAndFeelKey());

        // Only a switch between the stored values 0 and 1 counts as a change, and a stored value
        // other than these matches neither branch. The notice is built from the app name property
        // and the chosen style's text.
        if (lnfSetting == 0 && crossPlatformLafRadio.isSelected()) {
            this.app.setUserProperty(AppSettings.getLookAndFeelKey(), String.valueOf(1));

            // tell the user about the change
            JOptionPane.showMessageDialog((MainFrame) app.get("PROP_FRM_AF"),
                    app.formatIdResourceString("app.3", "changed.laf.txt", new String[] { AppSettings.getAppProperty("ap5"),
                            AppSettings.getIdResourceString("app.3", "laf.cross.platform.txt") }),
                    AppSettings.getIdResourceString("app.3", "changed.laf.title"), JOptionPane.INFORMATION_MESSAGE);

            updates.add("OPTION_LKAFL");
        } else if (lnfSetting == 1 && systemLafRadio.isSelected()) {
            this.app.setUserProperty(AppSettings.getLookAndFeelKey(), String.valueOf(0));

            // tell the user about the change
            JOptionPane.showMessageDialog((MainFrame) app.get("PROP_FRM_AF"),
                    app.formatIdResourceString("app.3", "changed.laf.txt", new String[] { AppSettings.getAppProperty("ap5"),
                            AppSettings.getIdResourceString("app.3", "laf.system.txt") }),
                    AppSettings.getIdResourceString("app.3", "changed.laf.title"), JOptionPane.INFORMATION_MESSAGE);

            updates.add("OPTION_LKAFL");
        }

        // has anything changed?
        if (updates.size() > 0) {
            // User properties are persisted once, after all changed values have been set.
            app.saveUserProperties();

            // The keys are passed sorted, since containsName looks them up by binary search.
            Collections.sort(updates);
            userOptionGroups.setValue(updates);

            ((MainFrame) app.get("PROP_FRM_AF")).repaint();
        }
    } // end method saveSettings

    /**
     * saveSettings calls this only when the selected label differs from the stored one; a
     * LabeledComboItem must be selected.
     */
    public void saveDateFormat() {
        app.setUserProperty("user.date.format", ((LabeledComboItem) dateFormatCombo.getSelectedItem()).getLabel());

        app.initDateFormat();
    } // end method saveDateFormat

    /**
     * Stores the raw field texts without checking them; canClose performs the checks.
     */
    public void saveNumberFormat() {
        app.setUserProperty("user.number.thousands.sp", thousandsSeparatorField.getText());
        app.setUserProperty("user.number.decimal.sp", decimalSeparatorField.getText());
        app.setUserProperty("user.number.decimals", decimalsField.getText());

        app.initNumberFormat();
        app.initPercentFormat();
    } // end method saveNumberFormat

    /**
     * The date combo gets whatever findDateFormatOption returns for the stored label, and any
     * look-and-feel value other than 0 selects the cross-platform radio.
     */
    public void loadSettings() {
        dateFormatCombo.setSelectedItem(app.findDateFormatOption(app.getUserProperty("user.date.format")));
        thousandsSeparatorField.setFieldText(app.getUserProperty("user.number.thousands.sp"));
        decimalSeparatorField.setFieldText(app.getUserProperty("user.number.decimal.sp"));
        decimalsField.setFieldText(app.getUserProperty("user.number.decimals"));
        altRowColorCheckBox.setSelected(app.isUserTrue("user.alt.table.row.color"));
        openFileOnStartCheckBox.setSelected(app.isUserTrue("user.open.file.on.start.up"));
        sortOrderCheckBox.setSelected(app.getUserInt("user.statement.sort.order") == -1);

        if (app.getUserInt(AppSettings.getLookAndFeelKey()) == 0)
            systemLafRadio.setSelected(true);
        else
            crossPlatformLafRadio.setSelected(true);
    } // end method loadSettings

    /**
     * Checks the fields in order and stops at the first problem, showing a warning and moving
     * focus to that control; it returns true only when every check passes. Example: separators ","
     * and "." with decimals "2x" pass the empty-field checks but fail Integer.parseInt.
     */
    public boolean canClose() {
        if (dateFormatCombo.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, AppSettings.getIdResourceString("app.3", "missing.date.format"),
                    AppSettings.getIdResourceString("app.3", "missing.date.format.title"),
                    JOptionPane.WARNING_MESSAGE);
            dateFormatCombo.requestFocusInWindow();
            return false;
        }

        if (thousandsSeparatorField.getText() == null || thousandsSeparatorField.getText().length() == 0) {
            JOptionPane.showMessageDialog(this, AppSettings.getIdResourceString("app.3", "missing.thousands.sp"),
                    AppSettings.getIdResourceString("app.3", "missing.thousands.sp.title"),
                    JOptionPane.WARNING_MESSAGE);
            thousandsSeparatorField.requestFocusInWindow();
            return false;
        }

        if (decimalSeparatorField.getText() == null || decimalSeparatorField.getText().length() == 0) {
            JOptionPane.showMessageDialog(this, AppSettings.getIdResourceString("app.3", "missing.decimal.sp"),
                    AppSettings.getIdResourceString("app.3", "missing.decimal.sp.title"), JOptionPane.WARNING_MESSAGE);
            decimalSeparatorField.requestFocusInWindow();
            return false;
        }

        if (decimalSeparatorField.getText() == null || decimalSeparatorField.getText().length() == 0) {
            JOptionPane.showMessageDialog(this, AppSettings.getIdResourceString("app.3", "missing.decimal.sp"),
                    AppSettings.getIdResourceString("app.3", "missing.decimal.sp.title"), JOptionPane.WARNING_MESSAGE);
            decimalsField.requestFocusInWindow();
            return false;
        }

        // Accepts any int, including negative values.
        try {
            Integer.parseInt(decimalsField.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, AppSettings.getIdResourceString("app.3", "invalid.decimals"),
                    AppSettings.getIdResourceString("app.3", "invalid.decimals.title"), JOptionPane.WARNING_MESSAGE);
            decimalsField.requestFocusInWindow();
            return false;
        }

        return true;
    } // end method canClose

    /**
     * Looks up the option group list tied to this dialog's app context.
     */
    private void initChangeNotifier() {
        userOptionGroups = UserOptionGroupNameList.forContext(app);
    } // end method initChangeNotifier
} // end class PreferencesDialog

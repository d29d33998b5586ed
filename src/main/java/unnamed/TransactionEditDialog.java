/*
 * Form for entering or editing one transaction of an account, with date, description, amount and
 * category fields. showTransaction loads an existing transaction into the fields, and
 * buildTransaction or fillTransaction copies the fields back using the app's shared date and
 * number formats. canClose validates the fields in a fixed order, and fillTransaction writes
 * nothing unless every check passes.
 */
package unnamed;

import bank.account.Account;
import bank.account.Transaction;
import bank.category.Category;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

//
// TransactionEditDialog
//
public class TransactionEditDialog extends OkCancelDialog {
    // members
    private InputField hiddenField = new InputField(30);

    // private members - components
    private InputField dateField = new InputField(11, 10);
    /**
     * Amount text, parsed with the app's number format.
     */
    private InputField amountField = new InputField(11);
    private JComboBox descriptionCombo;
    private JComboBox categoryCombo;

    // supporting members
    private FormPanel contentPanel = new FormPanel();
    /**
     * Account whose descriptions fill the description combo.
     */
    private Account account;

    // constructors
    public TransactionEditDialog(AppSettings app, Frame parent, String title, List categories, Account account) {
        // The resource title is appended to the caller's title.
        super(app, parent, title + AppSettings.getIdResourceString("bank.17", "title"));
        this.account = account;

        buildUi(categories);
    } // end constructors

    // private methods
    private void buildUi(List categories) {
        contentPanel.setBorder(BorderFactory.createEtchedBorder());

        descriptionCombo = new JComboBox(PeriodUtils.distinctDescriptions(account, -1));
        ComboBoxStyler.style(descriptionCombo);
        // Starts with an empty selection, so no description is preset.
        descriptionCombo.setSelectedItem("");
        categoryCombo = new JComboBox(categories.toArray());

        // focus listeners
        amountField.addFocusListener(BaseDialog.numberFocusAdapter());

        // add fields to form panel
        addField(contentPanel, "bank.17", "date", dateField, 0);
        addField(contentPanel, "bank.17", "desc", descriptionCombo);
        addField(contentPanel, "bank.17", "amount", amountField, 0);
        addField(contentPanel, "bank.17", "catg", categoryCombo);

        hiddenField.setVisible(false);
        contentPanel.addRow("", hiddenField);

        setContentPane(contentPanel);
    } // end method buildUi

    // public methods
    public Transaction buildTransaction() {
        // If a check fails, the new Transaction is still returned, with none of its values set
        // here.
        Transaction t = new Transaction();

        fillTransaction(t);

        return t;
    } // end method buildTransaction

    public void fillTransaction(Transaction t) {
        // Validation runs first and shows its own warning; on failure, t is left unchanged.
        if (canClose()) {
            try {
                // The date is stored as epoch milliseconds taken from the parsed Date.
                t.setDate(app.getDateFormat().parse(dateField.getText()).getTime());
                t.setAmount(app.getNumberFormat().parse(amountField.getText()).doubleValue());
                t.setDesc((String) descriptionCombo.getSelectedItem());
                t.setCategory((Category) categoryCombo.getSelectedItem());
            } catch (ParseException pe) {
                // should never happen
                canClose();
            } // end try
        } // end if
    } // end method fillTransaction

    /**
     * A null transaction leaves the fields as they are. A date or amount that fails to format
     * clears that field, and a failed description selection is ignored.
     */
    public void showTransaction(Transaction t) {
        if (t != null) {
            try {
                dateField.setFieldText(app.getDateFormat().format(new Date(t.getDate())));
            } catch (Exception ef) {
                dateField.setFieldText("");
            } // end try

            try {
                amountField.setFieldText(app.getNumberFormat().format(t.getAmount()));
            } catch (Exception ef) {
                amountField.setFieldText("");
            } // end try

            try {
                descriptionCombo.setSelectedItem(t.getDesc());
            } catch (Exception ef) {
            } // end try

            categoryCombo.setSelectedItem(t.getCategory());
        } // end if
    } // end method showTransaction

    /**
     * Checks run in this order: date present, date parses, amount present, description present,
     * amount parses. The first failure shows a warning, focuses that control and returns false.
     */
    public boolean canClose() {
        if (dateField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, AppSettings.getIdResourceString("bank.17", "dlg.missing.date"),
                    AppSettings.getIdResourceString("bank.17", "dlg.missing.date.title"), JOptionPane.WARNING_MESSAGE);

            dateField.requestFocusInWindow();

            return false;
        }

        try {
            app.getDateFormat().parse(dateField.getText());
        } catch (ParseException pe) {
            // The expected pattern is shown in parentheses when the app has one; otherwise the
            // placeholder is filled with empty text.
            JOptionPane.showMessageDialog(this, app.formatIdResourceString("bank.17", "dlg.invalid.date",
                    new String[] { app.getDatePattern() == null ? "" : "(" + app.getDatePattern() + ")" }),
                    AppSettings.getIdResourceString("bank.17", "dlg.invalid.date.title"), JOptionPane.WARNING_MESSAGE);

            dateField.requestFocusInWindow();

            return false;
        }

        if (amountField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, AppSettings.getIdResourceString("bank.17", "dlg.missing.amount"),
                    AppSettings.getIdResourceString("bank.17", "dlg.missing.amount.title"), JOptionPane.WARNING_MESSAGE);

            amountField.requestFocusInWindow();

            return false;
        }

        // A null or empty selection counts as a missing description.
        if (descriptionCombo.getSelectedItem() == null || "".equals(descriptionCombo.getSelectedItem())) {
            JOptionPane.showMessageDialog(this, AppSettings.getIdResourceString("bank.17", "dlg.missing.desc"),
                    AppSettings.getIdResourceString("bank.17", "dlg.missing.desc.title"), JOptionPane.WARNING_MESSAGE);

            descriptionCombo.requestFocusInWindow();

            return false;
        }

        try {
            app.getNumberFormat().parse(amountField.getText()).doubleValue();
        } catch (ParseException pe) {
            JOptionPane.showMessageDialog(this, AppSettings.getIdResourceString("bank.17", "dlg.invalid.amount"),
                    AppSettings.getIdResourceString("bank.17", "dlg.invalid.amount.title"), JOptionPane.WARNING_MESSAGE);

            amountField.requestFocusInWindow();

            return false;
        }

        return true;
    } // end method canClose
} // end class TransactionEditDialog

/*
 * Creates or edits a single loan transaction inside one statement, using an OK/Cancel form. The
 * constructor builds the fields. When no transaction is passed, it seeds a new one from the
 * statement's last transaction or opening values and attaches focus listeners that suggest a
 * balance and a sort order. populateFields copies a transaction into the form, and canClose checks
 * the entered text against the statement and the account. fillTransaction and buildTransaction
 * then write the checked values back. The interest fields follow the selected category, and static
 * accessors let the anonymous listeners reach private fields.
 */
package unnamed;

import bank.category.Category;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

public class LoanTransactionDialog extends OkCancelDialog {

    private InputField dateField = new InputField(11, 10);
    private InputField amountField = new InputField(11);
    private InputField balanceField = new InputField(11);
    private JComboBox descriptionBox;
    private JComboBox categoryBox;
    /**
     * Holds Integer items; the automatic sort-order suggestions in add mode never select a value
     * above 12.
     */
    private JComboBox sortOrderBox;
    private InputField interestDateField = new InputField(11, 10);
    private InputField amountAdjField = new InputField(11);
    private InputField estimateAdjField = new InputField(11);
    private InputField adjCommentsField = new InputField(30, 60);
    private JLabel interestDateLabel = new JLabel();
    private JLabel amountAdjLabel = new JLabel();
    private JLabel estimateAdjLabel = new JLabel();
    private JLabel adjCommentsLabel = new JLabel();

    private FormPanel panel = new FormPanel();

    /**
     * Read by canClose for the offset-account balance rule and the account start date that bounds
     * the interest date.
     */
    private LoanAccount account;
    /**
     * Supplies the date range every transaction date must fall in, the last transaction used for
     * seeding, and the data behind the date-to-sort-order map.
     */
    private LoanStatement statement;
    /**
     * Set only in add mode, to the statement's last event or null; edit mode leaves it null, which
     * disables the date guard in the balance listener.
     */
    private LoanTransaction previousTransaction;
    private boolean editMode;

    /**
     * Opens the dialog for a new transaction by passing null, which makes initFields take the
     * add-mode path.
     */
    public LoanTransactionDialog(AppSettings appSettings, Frame frame, String title, List categories, LoanAccount account, LoanStatement statement) {

        this(appSettings, frame, title, categories, account, statement, null);
    }

    /**
     * The title gets a resource suffix appended. account and statement are assigned before
     * initFields because it reads both to build the description list and to seed a new
     * transaction.
     */
    public LoanTransactionDialog(AppSettings appSettings, Frame frame, String title, List categories, LoanAccount account, LoanStatement statement, LoanTransaction loanTransaction) {

        super(appSettings, frame, (new StringBuffer()).append(title).append(AppSettings.getIdResourceString("lnn.5", "title")).toString());

        this.statement = statement;
        this.account = account;
        initFields(categories, loanTransaction);
    }

    /**
     * Builds and lays out the form, then picks add or edit mode depending on whether
     * loanTransaction is null. categories must not be null, because its array becomes the category
     * combo's items.
     */
    private void initFields(List categories, LoanTransaction loanTransaction) {

        panel.setBorder(BorderFactory.createEtchedBorder());

        categoryBox = new JComboBox(categories.toArray());
        // Each time the category changes, the four interest fields and their labels are enabled
        // together for an interest category. For any other category they are disabled and their
        // text is cleared, so fillTransaction later stores 0 or null for them.
        categoryBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {

                if (InterestRates.isInterestCategory((Category) getCategoryBox(LoanTransactionDialog.this).getSelectedItem())) {
                    getInterestDateField(LoanTransactionDialog.this).setEnabled(true);
                    getAmountAdjField(LoanTransactionDialog.this).setEnabled(true);
                    getEstimateAdjField(LoanTransactionDialog.this).setEnabled(true);
                    getAdjCommentsField(LoanTransactionDialog.this).setEnabled(true);
                    getInterestDateLabel(LoanTransactionDialog.this).setEnabled(true);
                    getAmountAdjLabel(LoanTransactionDialog.this).setEnabled(true);
                    getEstimateAdjLabel(LoanTransactionDialog.this).setEnabled(true);
                    getAdjCommentsLabel(LoanTransactionDialog.this).setEnabled(true);
                } else {
                    getInterestDateField(LoanTransactionDialog.this).setEnabled(false);
                    getAmountAdjField(LoanTransactionDialog.this).setEnabled(false);
                    getEstimateAdjField(LoanTransactionDialog.this).setEnabled(false);
                    getAdjCommentsField(LoanTransactionDialog.this).setEnabled(false);
                    getInterestDateLabel(LoanTransactionDialog.this).setEnabled(false);
                    getAmountAdjLabel(LoanTransactionDialog.this).setEnabled(false);
                    getEstimateAdjLabel(LoanTransactionDialog.this).setEnabled(false);
                    getAdjCommentsLabel(LoanTransactionDialog.this).setEnabled(false);
                    getInterestDateField(LoanTransactionDialog.this).setText("");
                    getAmountAdjField(LoanTransactionDialog.this).setText("");
                    getEstimateAdjField(LoanTransactionDialog.this).setText("");
                    getAdjCommentsField(LoanTransactionDialog.this).setText("");
                }
            }
        });
        // Only these three input fields start out disabled; the labels and the comments field keep
        // their default state until the category box fires its first action.
        interestDateField.setEnabled(false);
        amountAdjField.setEnabled(false);
        estimateAdjField.setEnabled(false);

        // The description choices come from the account's existing descriptions, so earlier
        // entries can be picked again.
        descriptionBox = new JComboBox(PeriodUtils.distinctDescriptions(account, -1));
        ComboBoxStyler.style(descriptionBox);

        sortOrderBox = new JComboBox(IntegerCache.getSmallIntegers());

        // The shared number focus adapter is attached to every numeric field, and to no date or
        // text field.
        amountField.addFocusListener(BaseDialog.numberFocusAdapter());
        balanceField.addFocusListener(BaseDialog.numberFocusAdapter());
        amountAdjField.addFocusListener(BaseDialog.numberFocusAdapter());
        estimateAdjField.addFocusListener(BaseDialog.numberFocusAdapter());

        // Rows appear in the order added: a transaction group with the core fields, then an
        // advanced group with sort order and the interest adjustment fields.
        addResourceRow(panel, "lnn.5", "transaction.group", false);
        addField(panel, "lnn.5", "date", dateField, 0);
        addField(panel, "lnn.5", "desc", descriptionBox);
        addField(panel, "lnn.5", "amount", amountField, 0);
        addField(panel, "lnn.5", "balance", balanceField, 0);
        addField(panel, "lnn.5", "catg", categoryBox);

        addResourceRow(panel, "lnn.5", "advanced.group", true);
        addField(panel, "lnn.5", "sort.order", sortOrderBox, 0);
        addLabeledField(interestDateLabel, panel, "lnn.5", "interest.date", interestDateField, 0);
        addLabeledField(amountAdjLabel, panel, "lnn.5", "amount.adj", amountAdjField, 0);
        addLabeledField(estimateAdjLabel, panel, "lnn.5", "estimate.adj", estimateAdjField, 0);
        addLabeledField(adjCommentsLabel, panel, "lnn.5", "adj.comments", adjCommentsField, 0);

        setContentPane(panel);
        LoanTransaction transaction = loanTransaction;
        // Add mode: a blank transaction with a zero statement balance is seeded before the form is
        // filled.
        if (loanTransaction == null) {
            editMode = false;
            transaction = new LoanTransaction();
            transaction.setStatementBalance(0.0D);
            // When there is no previous event, the new transaction starts at the statement start
            // date and the opening balance; otherwise it copies the last transaction's date and
            // balance.
            previousTransaction = (LoanTransaction) EventListUtils.getLastEvent(statement);
            double startBalance;
            if (previousTransaction == null) {
                startBalance = statement.getOpeningBalance();
                transaction.setDate(statement.getStartDateMs());
            } else {
                startBalance = previousTransaction.getStatementBalance();
                transaction.setDate(previousTransaction.getDate());
                // The sort order steps one past the previous one but is capped at 12, so 3 gives 4
                // while 12 or 15 give 12.
                if (previousTransaction.getSortOrder() >= 12) {
                    transaction.setSortOrder(12);
                } else {
                    transaction.setSortOrder(previousTransaction.getSortOrder() + 1);
                }
            }
            // This listener is attached only for a non-zero start balance. startBalance is fixed
            // when the dialog is built, so later edits to other transactions do not change it.
            if (startBalance != 0.0D) {
                // fills in the balance from the opening balance plus the entered amount
                amountField.addFocusListener(new FocusAdapter() {

                    public void focusLost(FocusEvent event) {

                        // The balance is left alone if the entered date cannot be parsed or falls
                        // before the previous transaction's date.
                        if (getPreviousTransaction(LoanTransactionDialog.this) != null) {
                            try {
                                if (getFormatter(LoanTransactionDialog.this).parseDate(getDateField(LoanTransactionDialog.this).getText()).getTime()
                                        < getPreviousTransaction(LoanTransactionDialog.this).getDate()) {
                                    return;
                                }
                            } catch (Exception exception) {
                                return;
                            }
                        }
                        try {
                            // the current balance is parsed but not used
                            if (!"".equals(getBalanceField(LoanTransactionDialog.this).getText())) {
                                getDateFormatter(LoanTransactionDialog.this).getNumberFormat().parse(getBalanceField(LoanTransactionDialog.this).getText()).doubleValue();
                            }
                        } catch (Exception exception) {
                        }
                        double amount;
                        try {
                            // A blank or unparseable amount ends the listener without changing the
                            // balance field.
                            amount = getNumberParser(LoanTransactionDialog.this).getNumberFormat().parse(getAmountField(LoanTransactionDialog.this).getText()).doubleValue();
                        } catch (Exception exception) {
                            return;
                        }
                        try {
                            // For example, a start balance of -1000 and an entered amount of 250
                            // put -750 into the balance field.
                            double newBalance = startBalance + amount;
                            InputField field = getBalanceField(LoanTransactionDialog.this);
                            field.setText(getNumberFormatter(LoanTransactionDialog.this).getNumberFormat().format(newBalance));
                        } catch (Exception exception) {
                            getBalanceField(LoanTransactionDialog.this).setText("");
                        }
                    }
                });
            }

            // Maps each date in the statement, in milliseconds, to the sort order recorded for
            // that date; the listener below looks dates up by a Long key.
            Map map = TransactionDateIndex.buildSortOrderByDate(statement);
            // picks the sort order following the last one used on the entered date
            dateField.addFocusListener(new FocusAdapter() {

                public void focusLost(FocusEvent event) {

                    Integer sortOrder = null;
                    Date date;
                    try {
                        date = getDateParser(LoanTransactionDialog.this).parseDate(getDateField(LoanTransactionDialog.this).getText());
                    } catch (Exception exception) {
                        return;
                    }
                    try {
                        // A failed lookup or cast is swallowed and leaves sortOrder null, which
                        // selects 0.
                        sortOrder = (Integer) map.get(new Long(date.getTime()));
                    } catch (Exception exception) {
                    }
                    // A date with no entry selects 0. A recorded 4 selects 5, and a recorded 12 or
                    // more selects 12, the same cap as the seeding step.
                    if (sortOrder == null) {
                        getSortOrderBox(LoanTransactionDialog.this).setSelectedItem(new Integer(0));
                    } else if (sortOrder.intValue() >= 12) {
                        getSortOrderBox(LoanTransactionDialog.this).setSelectedItem(new Integer(12));
                    } else {
                        getSortOrderBox(LoanTransactionDialog.this).setSelectedItem(new Integer(sortOrder.intValue() + 1));
                    }
                }
            });
            // Filling the form happens after the listeners are attached; populateFields only sets
            // values and does not fire focus events.
            populateFields(transaction);
        } else {
            // Edit mode attaches no balance or sort-order listener, so the existing values are
            // kept until the user changes them.
            editMode = true;
            populateFields(transaction);
        }
    }

    /**
     * Returns a new transaction filled from the form; if validation fails, the transaction comes
     * back with only its default values.
     */
    public LoanTransaction buildTransaction() {

        LoanTransaction transaction = new LoanTransaction();
        fillTransaction(transaction);
        return transaction;
    }

    /**
     * Writes the form into the given transaction only when canClose passes, so a failed check
     * leaves it unchanged. On a parse error, the fields already set stay set and canClose runs
     * again to show its warning.
     */
    public void fillTransaction(LoanTransaction transaction) {

        if (canClose()) {
            try {

                // Date and amount are parsed with the application's formats, the same formats
                // canClose used to check them.
                transaction.setDate(app.getDateFormat().parse(dateField.getText()).getTime());
                transaction.setAmount(app.getNumberFormat().parse(amountField.getText()).doubleValue());
                transaction.setDesc((String) descriptionBox.getSelectedItem());
                // A blank balance is stored as 0.0, which matches the zero balance given to newly
                // seeded transactions.
                if ("".equals(balanceField.getText())) {
                    transaction.setStatementBalance(0.0D);
                } else {
                    transaction.setStatementBalance(app.getNumberFormat().parse(balanceField.getText()).doubleValue());
                }
                transaction.setCategory((Category) categoryBox.getSelectedItem());
                // The selected item is an Integer from the sort-order combo.
                transaction.setSortOrder((Integer) sortOrderBox.getSelectedItem());
                // Blank optional fields map to sentinels: 0 for the interest date and the
                // adjustments, and null for comments. populateFields turns an interest date of 0
                // back into a blank field.
                if ("".equals(interestDateField.getText())) {
                    transaction.setInterestDateMs(0L);
                } else {
                    transaction.setInterestDateMs(app.getDateFormat().parse(interestDateField.getText()).getTime());
                }
                if ("".equals(estimateAdjField.getText())) {
                    transaction.setEstimateAdj(0.0D);
                } else {
                    transaction.setEstimateAdj(app.getNumberFormat().parse(estimateAdjField.getText()).doubleValue());
                }
                if ("".equals(amountAdjField.getText())) {
                    transaction.setAmountAdj(0.0D);
                } else {
                    transaction.setAmountAdj(app.getNumberFormat().parse(amountAdjField.getText()).doubleValue());
                }
                if ("".equals(adjCommentsField.getText())) {
                    transaction.setAdjComments(null);
                } else {
                    transaction.setAdjComments(adjCommentsField.getText());
                }
            } catch (ParseException ex) {
                canClose();
            }
        }
    }

    /**
     * Copies the transaction into the fields and ignores null. Any value that cannot be formatted
     * becomes an empty field instead of stopping the rest from being filled.
     */
    public void populateFields(LoanTransaction transaction) {

        if (transaction != null) {
            // A date of 0 means no date and shows as blank rather than as the zero epoch time.
            if (transaction.getDate() == 0L) {
                dateField.setValue("");
            } else {
                try {
                    dateField.setValue(app.getDateFormat().format(new Date(transaction.getDate())));
                } catch (Exception exception) {
                    dateField.setValue("");
                }
            }
            try {
                amountField.setValue(app.getNumberFormat().format(transaction.getAmount()));
            } catch (Exception exception) {
                amountField.setValue("");
            }
            try {
                amountAdjField.setValue(app.getNumberFormat().format(transaction.getAmountAdj()));
            } catch (Exception exception) {
                amountAdjField.setValue("");
            }
            try {
                estimateAdjField.setValue(app.getNumberFormat().format(transaction.getEstimateAdj()));
            } catch (Exception exception) {
                estimateAdjField.setValue("");
            }
            try {
                balanceField.setValue(app.getNumberFormat().format(transaction.getStatementBalance()));
            } catch (Exception exception) {
                balanceField.setValue("");
            }
            try {
                // Selecting a description that is not among the combo items depends on the combo's
                // editable state; any exception is ignored.
                descriptionBox.setSelectedItem(transaction.getDesc());
            } catch (Exception exception) {
            }
            sortOrderBox.setSelectedItem(new Integer(transaction.getSortOrder()));
            categoryBox.setSelectedItem(transaction.getCategory());
            // Null comments show as an empty field, the reverse of the mapping in fillTransaction.
            adjCommentsField.setValue(transaction.getAdjComments() != null ? transaction.getAdjComments() : "");
            // The interest date is the last field filled, so returning early here skips nothing.
            if (transaction.getInterestDateMs() == 0L) {
                interestDateField.setValue("");
                return;
            }
            try {
                interestDateField.setValue(app.getDateFormat().format(new Date(transaction.getInterestDateMs())));
            } catch (Exception exception) {
                interestDateField.setValue("");
            }
        }
    }

    /**
     * Checks the fields in a fixed order. The first failure shows a warning, moves focus to the
     * field at fault and returns false, so the user sees one problem at a time. True means every
     * required field parses and every range rule holds.
     */
    public boolean canClose() {

        java.util.Date transactionDate = null;
        java.util.Date interestDate = null;

        // An empty date gets its own message before any parsing is tried.
        if (dateField.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                    app.getIdResourceString("lnn.5", "dlg.missing.date"),
                    app.getIdResourceString("lnn.5", "dlg.missing.date.title"),
                    JOptionPane.WARNING_MESSAGE);
            dateField.requestFocusInWindow();
            return false;
        }

        try {

            transactionDate = app.parseDate(dateField.getText());
            // Both ends of the range are inclusive: a date equal to the statement's start or end
            // time passes, and one millisecond outside fails.
            if (transactionDate.getTime() < statement.getStartDateMs()
                    || transactionDate.getTime() > statement.getEndDateMs()) {

                String message =
                        app.formatIdResourceString("lnn.5",
                                "dlg.date.not.in.range",
                                new String[]{AppSettings.getDateFormat().format(new java.util.Date(statement.getStartDateMs())),
                                    AppSettings.getDateFormat().format(new java.util.Date(statement.getEndDateMs()))});

                JOptionPane.showMessageDialog(this,
                        message,
                        app.getIdResourceString("lnn.5", "dlg.date.not.in.range.title"),
                        JOptionPane.WARNING_MESSAGE);
                dateField.requestFocusInWindow();
                return false;
            }
        } catch (ParseException exception) {

            // The expected date pattern is shown in parentheses when one is set; otherwise an
            // empty string is passed into the message.
            String message =
                    app.formatIdResourceString("lnn.5",
                    "dlg.invalid.date",
                    new String[]{app.getDatePattern() == null ? "" : (new StringBuffer()).append("(").append(app.getDatePattern()).append(")").toString()});

            JOptionPane.showMessageDialog(this,
                    message,
                    app.getIdResourceString("lnn.5", "dlg.invalid.date.title"),
                    JOptionPane.WARNING_MESSAGE);
            dateField.requestFocusInWindow();
            return false;
        }

        // A null or empty description is rejected; any other selected text is accepted.
        if (descriptionBox.getSelectedItem() == null
                || "".equals(descriptionBox.getSelectedItem())) {
            JOptionPane.showMessageDialog(this,
                    app.getIdResourceString("lnn.5", "dlg.missing.desc"),
                    app.getIdResourceString("lnn.5", "dlg.missing.desc.title"),
                    JOptionPane.WARNING_MESSAGE);
            descriptionBox.requestFocusInWindow();
            return false;
        }

        if (amountField.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                    app.getIdResourceString("lnn.5", "dlg.missing.amount"),
                    app.getIdResourceString("lnn.5", "dlg.missing.amount.title"),
                    JOptionPane.WARNING_MESSAGE);
            amountField.requestFocusInWindow();
            return false;
        }

        // The amount is parsed only to prove it is valid; the value is thrown away.
        try {
            app.getNumberFormat().parse(amountField.getText()).doubleValue();
        } catch (ParseException exception) {
            JOptionPane.showMessageDialog(this,
                    app.getIdResourceString("lnn.5", "dlg.invalid.amount"),
                    app.getIdResourceString("lnn.5", "dlg.invalid.amount.title"),
                    JOptionPane.WARNING_MESSAGE);
            amountField.requestFocusInWindow();
            return false;
        }

        // A blank balance is allowed. A filled one must parse, and unless the account is an offset
        // account it must not be above zero, so 0 passes and 0.01 fails.
        if (!"".equals(balanceField.getText())) {
            try {
                double balance = app.getNumberFormat().parse(balanceField.getText()).doubleValue();
                if (!account.isOffsetAccount()
                        && balance > 0.0D) {
                    JOptionPane.showMessageDialog(this,
                            app.getIdResourceString("lnn.5", "dlg.positive.open.bal"),
                            app.getIdResourceString("lnn.5", "dlg.positive.open.bal.title"),
                            JOptionPane.WARNING_MESSAGE);
                    balanceField.requestFocusInWindow();
                    return false;
                }
            } catch (ParseException exception) {
                JOptionPane.showMessageDialog(this,
                        app.getIdResourceString("lnn.5", "dlg.invalid.balance"),
                        app.getIdResourceString("lnn.5", "dlg.invalid.balance.title"),
                        JOptionPane.WARNING_MESSAGE);
                balanceField.requestFocusInWindow();
                return false;
            }
        }

        // The interest-date checks run only when the field has text, which disabled and cleared
        // fields never do.
        if (!"".equals(interestDateField.getText())) {
            try {
                interestDate = app.parseDate(interestDateField.getText());
            } catch (ParseException exception) {

                String message =
                        app.formatIdResourceString("lnn.5",
                        "dlg.invalid.interest.date",
                        new String[]{app.getDatePattern() == null ? "" : (new StringBuffer()).append("(").append(app.getDatePattern()).append(")").toString()});

                JOptionPane.showMessageDialog(this,
                        message,
                        app.getIdResourceString("lnn.5", "dlg.invalid.interest.date.title"),
                        JOptionPane.WARNING_MESSAGE);
                interestDateField.requestFocusInWindow();
                return false;
            }
            // The interest date may equal the transaction date but not come after it.
            if (transactionDate != null && interestDate != null && interestDate.after(transactionDate)) {
                JOptionPane.showMessageDialog(this,
                        app.getIdResourceString("lnn.5", "dlg.after.interest.date"),
                        app.getIdResourceString("lnn.5", "dlg.after.interest.date.title"),
                        JOptionPane.WARNING_MESSAGE);
                interestDateField.requestFocusInWindow();
                return false;
            }
            // An account start of 0 turns this check off; otherwise the interest date may not come
            // before the account start.
            if (interestDate != null && account.getStartDateMs() != 0L && interestDate.before(new java.util.Date(account.getStartDateMs()))) {
                JOptionPane.showMessageDialog(this,
                        app.formatIdResourceString("lnn.5",
                        "dlg.after.interest.account.date",
                        new String[]{AppSettings.getDateFormat().format(new java.util.Date(account.getStartDateMs()))}),
                        app.getIdResourceString("lnn.5", "dlg.after.interest.account.date.title"),
                        JOptionPane.WARNING_MESSAGE);
                interestDateField.requestFocusInWindow();
                return false;
            }
        }

        // Both adjustment fields may be blank; when filled, their text only has to parse as a
        // number.
        if (!"".equals(amountAdjField.getText())) {
            try {
                app.getNumberFormat().parse(amountAdjField.getText()).doubleValue();
            } catch (ParseException exception) {
                JOptionPane.showMessageDialog(this,
                        app.getIdResourceString("lnn.5", "dlg.invalid.amount.adj"),
                        app.getIdResourceString("lnn.5", "dlg.invalid.amount.adj.title"),
                        JOptionPane.WARNING_MESSAGE);
                amountAdjField.requestFocusInWindow();
                return false;
            }
        }

        if (!"".equals(estimateAdjField.getText())) {
            try {
                app.getNumberFormat().parse(estimateAdjField.getText()).doubleValue();
            } catch (ParseException exception) {
                JOptionPane.showMessageDialog(this,
                        app.getIdResourceString("lnn.5", "dlg.invalid.estimate.adj"),
                        app.getIdResourceString("lnn.5", "dlg.invalid.estimate.adj.title"),
                        JOptionPane.WARNING_MESSAGE);
                estimateAdjField.requestFocusInWindow();
                return false;
            }
        }

        // Comments are not checked, and the category is never checked here.
        return true;
    }

    /**
     * Static accessors like this one let the anonymous listeners above read private fields through
     * a dialog reference.
     */
    public static JComboBox getCategoryBox(LoanTransactionDialog dialog) {

        return dialog.categoryBox;
    }

    public static InputField getInterestDateField(LoanTransactionDialog dialog) {

        return dialog.interestDateField;
    }

    public static InputField getAmountAdjField(LoanTransactionDialog dialog) {

        return dialog.amountAdjField;
    }

    public static InputField getEstimateAdjField(LoanTransactionDialog dialog) {

        return dialog.estimateAdjField;
    }

    public static InputField getAdjCommentsField(LoanTransactionDialog dialog) {

        return dialog.adjCommentsField;
    }

    public static JLabel getInterestDateLabel(LoanTransactionDialog dialog) {

        return dialog.interestDateLabel;
    }

    public static JLabel getAmountAdjLabel(LoanTransactionDialog dialog) {

        return dialog.amountAdjLabel;
    }

    public static JLabel getEstimateAdjLabel(LoanTransactionDialog dialog) {

        return dialog.estimateAdjLabel;
    }

    public static JLabel getAdjCommentsLabel(LoanTransactionDialog dialog) {

        return dialog.adjCommentsLabel;
    }

    /**
     * Returns null in edit mode and when the statement had no events.
     */
    public static LoanTransaction getPreviousTransaction(LoanTransactionDialog dialog) {

        return dialog.previousTransaction;
    }

    public static InputField getDateField(LoanTransactionDialog dialog) {

        return dialog.dateField;
    }

    /**
     * This accessor and the other AppSettings accessors below all return the same app object,
     * whatever their names suggest.
     */
    public static AppSettings getFormatter(LoanTransactionDialog dialog) {

        return dialog.app;
    }

    public static InputField getBalanceField(LoanTransactionDialog dialog) {

        return dialog.balanceField;
    }

    public static AppSettings getDateFormatter(LoanTransactionDialog dialog) {

        return dialog.app;
    }

    public static InputField getAmountField(LoanTransactionDialog dialog) {

        return dialog.amountField;
    }

    public static AppSettings getNumberParser(LoanTransactionDialog dialog) {

        return dialog.app;
    }

    public static AppSettings getNumberFormatter(LoanTransactionDialog dialog) {

        return dialog.app;
    }

    public static AppSettings getDateParser(LoanTransactionDialog dialog) {

        return dialog.app;
    }

    /**
     * Lets the date listener change the selected sort order.
     */
    public static JComboBox getSortOrderBox(LoanTransactionDialog dialog) {

        return dialog.sortOrderBox;
    }
}

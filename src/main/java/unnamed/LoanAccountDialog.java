/*
 * Builds a form for a loan account's details, interest settings and offset linking, filling it
 * from a LoanAccount with loadAccount and writing it back with writeAccount or readAccount. Every
 * write first runs canClose, which validates the fields in form order and stops at the first
 * failure with a warning and focus on that field. The offset section works in one of two roles:
 * with the offset box checked this account points to a master account, otherwise it may point to
 * an offset account, and writeAccount sets the link on both accounts of the pair. Which offset
 * controls are enabled follows the checkbox, the chosen offset account and the access rights read
 * at start-up.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;

/*************************************************************************
*
*  LoanAccountDialog - set up loan account details
*/
public final class LoanAccountDialog extends OkCancelDialog {
    private InputField nameField = new InputField(30);
    private InputField accountNumberField = new InputField(30);
    private InputField lenderNameField = new InputField(30);
    private InputField startDateField = new InputField(11, 10);
    private InputField loanTermField = new InputField(6, 10);
    private JPanel loanTermPanel;
    private InputField openingBalanceField = new InputField(11);
    private JPanel daysInYearPanel;
    private InputField dayValueField = new InputField(6, 10);
    private JLabel dayValueLabel;
    /**
     * Its selected index is used directly as the DaysInYear day type in both directions, so the
     * five options must keep their order.
     */
    private JComboBox daysInYearCombo;
    private JPanel interestDaysPanel;
    private InputField interestDaysField = new InputField(4, 3);
    /**
     * Text of interestDaysField as of the last focus loss or load; the zero-days notice shows only
     * when the text has changed from it.
     */
    private String previousInterestDays;
    private JCheckBox offsetCheckBox = new JCheckBox();
    private JComboBox offsetMasterCombo = new JComboBox();
    private JComboBox offsetAccountCombo = new JComboBox();
    private InputField offsetPercentField = new InputField(11);
    private JLabel offsetFlagLabel = new JLabel();
    private JLabel offsetMasterLabel = new JLabel();
    private JLabel offsetAccountLabel = new JLabel();
    private JLabel offsetPercentLabel = new JLabel();
    private FormPanel formPanel = new FormPanel();
    /**
     * Date range from PeriodUtils for the loaded account; canClose rejects a start date later than
     * its first element unless that element is 0. Null until loadAccount runs with a non-null
     * account.
     */
    private long[] periodStartDates;
    /**
     * Account list handed to OffsetAccountUtil both to fill the offset combos and when clearing
     * links on write.
     */
    private List accounts;
    /**
     * Placeholder put at index 0 of both offset combos to mean no selection; it is compared by
     * identity and turned into null on write, so it is never stored as a link.
     */
    private LoanAccount noAccount = new LoanAccount("");
    /**
     * Read first in initUi because the enable calls below and updateOffsetEnabled depend on it;
     * without the right every offset control stays disabled, since updateOffsetEnabled then
     * changes nothing.
     */
    private AccessRights accessRights;

    /**
     * The resource string is appended to the caller's title. accounts must be set before initUi,
     * which loads a default account and fills the offset combos from it.
     */
    public LoanAccountDialog(AppSettings app, Frame parent, String title, List accounts) {
        super(app, parent, title + AppSettings.getIdResourceString("lnn.1", "title"));

        this.accounts = accounts;
        initUi();
    }

    /**
     * The value panels are built first because the form rows below add them; the closing
     * loadAccount with a fresh default account fills every field and the offset combos.
     */
    private void initUi() {
        accessRights = (AccessRights) app.get("PROP_OFSTACFCD");

        buildLoanTermPanel();
        
        buildDaysInYearControls();

        buildInterestDaysPanel();
        
        // Toggling takes a snapshot through readAccount, which validates the whole form and may
        // show its warnings; if validation fails the snapshot is the unedited default from
        // LoanUtils. Its percent is reset to 1 so a newly checked box shows 1.0.
        offsetCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LoanAccount offsetAccount = readAccount();

                offsetAccount.setOffsetPercentAllowed(1);
                applyOffsetSelection(offsetAccount);
            }
        });

        // Picking an offset account shows that account's stored percent, or 1.0 for the
        // placeholder, and refreshes the enabled states.
        offsetAccountCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateOffsetPercent((LoanAccount) offsetAccountCombo.getSelectedItem());
            }
        });

        interestDaysField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // Warns once per change: typing 0 and leaving shows the notice, but leaving again
                // without editing does not, because previousInterestDays then already holds 0.
                if (!interestDaysField.getText().equals(previousInterestDays)) {
                    if ("0".equals(interestDaysField.getText()))
                        JOptionPane.showMessageDialog(LoanAccountDialog.this, UiHelpers.getFullHeaderHtml() +
                            app.getIdResourceString("lnn.1", "dlg.intra.day.balances"),
                            app.getIdResourceString("lnn.1", "dlg.intra.day.balances.title"), JOptionPane.INFORMATION_MESSAGE);
                }

                previousInterestDays = interestDaysField.getText();
            }
        });

        offsetPercentField.addFocusListener(BaseDialog.currencyFocusAdapter());
        openingBalanceField.addFocusListener(BaseDialog.numberFocusAdapter());
        loanTermField.addFocusListener(BaseDialog.numberFocusAdapter());

        // Initial state from access rights alone; updateOffsetEnabled refines it later only when
        // rights are granted.
        offsetCheckBox.setEnabled(accessRights.isGranted());
        offsetMasterCombo.setEnabled(accessRights.isGranted());
        offsetAccountCombo.setEnabled(accessRights.isGranted());
        offsetPercentField.setEnabled(accessRights.isGranted());
        offsetFlagLabel.setEnabled(accessRights.isGranted());
        offsetMasterLabel.setEnabled(accessRights.isGranted());
        offsetAccountLabel.setEnabled(accessRights.isGranted());
        offsetPercentLabel.setEnabled(accessRights.isGranted());

        formPanel.setBorder(BorderFactory.createEtchedBorder());

        addResourceRow(formPanel, "lnn.1", "account.group", false);
        addField(formPanel, "lnn.1", "name", nameField);
        addField(formPanel, "lnn.1", "account.number", accountNumberField);
        addField(formPanel, "lnn.1", "provider", lenderNameField);
        addField(formPanel, "lnn.1", "start.date", startDateField, 0);

        // The row uses the panel holding the field and its unit label rather than the bare field;
        // the same pattern follows for days in year and interest days.
        formPanel.addRow(app.createLabel("lnn.1", "loan.term", loanTermField), loanTermPanel);

        addField(formPanel, "lnn.1", "opening.balance", openingBalanceField, 0);
        addLabeledField(offsetFlagLabel, formPanel, "lnn.1", "offset.account.flag", offsetCheckBox, 0);

        addResourceRow(formPanel, "lnn.1", "interest.group", true);
        formPanel.addRow(app.createLabel("lnn.1", "days.in.year", daysInYearCombo), daysInYearPanel);
        formPanel.addRow(app.createLabel("lnn.1", "interest.days", interestDaysField), interestDaysPanel);

        // The offset group header takes its state from the access rights.
        addResourceRow(formPanel, "lnn.1", "offset.group", accessRights.getHeaderState(app), true);
        addLabeledField(offsetAccountLabel, formPanel, "lnn.1", "offset.account", offsetAccountCombo);
        addLabeledField(offsetPercentLabel, formPanel, "lnn.1", "offset.percent", offsetPercentField, 0);
        addLabeledField(offsetMasterLabel, formPanel, "lnn.1", "offset.master.account", offsetMasterCombo);

        setContentPane(formPanel);

        // Runs after every control is in the form, so the combos and enable states it sets are the
        // ones on screen.
        loadAccount(LoanUtils.createLoanAccount(app));
    }

    /**
     * Places the field on the left with its unit label beside it, 5 pixels apart.
     */
    private void buildLoanTermPanel() {
        JLabel valueLabel = app.createLabel("lnn.1", "loan.term.value", loanTermField);
        valueLabel.setHorizontalAlignment(JLabel.LEFT);

        loanTermPanel = new JPanel(new BorderLayout(5, 0));

        loanTermPanel.add("West", loanTermField);
        loanTermPanel.add("Center", valueLabel);
    }

    private void buildInterestDaysPanel() {
        JLabel valueLabel = new JLabel(app.getIdResourceString("lnn.1", "interest.days.value"));
        valueLabel.setHorizontalAlignment(JLabel.LEFT);

        interestDaysPanel = new JPanel(new BorderLayout(5, 0));

        interestDaysPanel.add("West", interestDaysField);
        interestDaysPanel.add("Center", valueLabel);
    }

    /**
     * Labels come from resources days.option.0 to days.option.4 in order, so a combo index equals
     * the option number. The custom value field and its label start disabled and then follow the
     * selection through the listener.
     */
    private void buildDaysInYearControls() {
        String[] dayArray = {app.getIdResourceString("lnn.1", "days.option." + String.valueOf(0)),
                             app.getIdResourceString("lnn.1", "days.option." + String.valueOf(1)),
                             app.getIdResourceString("lnn.1", "days.option." + String.valueOf(2)),
                             app.getIdResourceString("lnn.1", "days.option." + String.valueOf(3)),
                             app.getIdResourceString("lnn.1", "days.option." + String.valueOf(4))};

        daysInYearCombo = new JComboBox(dayArray);
        dayValueLabel = app.createLabel("lnn.1", "days.in.year.value", daysInYearCombo);
        dayValueLabel.setHorizontalAlignment(JLabel.LEFT);

        JPanel otherValuePanel = new JPanel(new BorderLayout(5, 0));

        otherValuePanel.add("West", dayValueField);
        otherValuePanel.add("Center", dayValueLabel);

        daysInYearPanel = new JPanel(new BorderLayout(5, 0));

        daysInYearPanel.add("West", daysInYearCombo);
        daysInYearPanel.add("Center", otherValuePanel);

        dayValueField.setEnabled(false);
        dayValueLabel.setEnabled(false);

        // the last option takes a user-entered number of days
        daysInYearCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Index 4 is the custom option; writeAccount, loadAccount and canClose test the
                // same index.
                if (daysInYearCombo.getSelectedIndex() == 4) {
                    dayValueField.setEnabled(true);
                    dayValueLabel.setEnabled(true);
                } else {
                    dayValueField.setEnabled(false);
                    dayValueLabel.setEnabled(false);
                }
            }
        });
    }

    /**
     * Master choices come from getNonOffsetAccounts and offset choices from getOffsetAccounts,
     * each relative to the current account. New models are set on every load, then the placeholder
     * goes first in each.
     */
    private void populateAccountCombos(LoanAccount currentAccount) {
        offsetMasterCombo.setModel(new DefaultComboBoxModel(OffsetAccountUtil.getNonOffsetAccounts(accounts, currentAccount)));
        offsetAccountCombo.setModel(new DefaultComboBoxModel(OffsetAccountUtil.getOffsetAccounts(accounts, currentAccount)));
        offsetMasterCombo.insertItemAt(noAccount, 0);
        offsetAccountCombo.insertItemAt(noAccount, 0);
    }

    /**
     * Checked: this account is an offset account, so the offset-account combo is cleared, the
     * master combo shows its current master or the placeholder, and the percent shown is its own.
     * Unchecked: this account is a master, the offset combo shows its linked offset account and
     * the percent shown is that linked account's.
     */
    private void applyOffsetSelection(LoanAccount offsetAccount) {
        if (offsetCheckBox.isSelected()) {
            offsetAccountCombo.setSelectedItem(noAccount);
            offsetMasterCombo.setSelectedItem(offsetAccount.getOffsetMasterAccount() == null
                    ? noAccount : offsetAccount.getOffsetMasterAccount());
            updateOffsetPercent(offsetAccount);
        } else {
            offsetMasterCombo.setSelectedItem(noAccount);
            offsetAccountCombo.setSelectedItem(offsetAccount.getOffsetAccount()
                    == null ? noAccount : offsetAccount.getOffsetAccount());
            updateOffsetPercent(offsetAccount.getOffsetAccount());
        }
    }

    /**
     * Null and the placeholder both give 1.0; if reading or formatting the stored percent throws,
     * the field is emptied, which canClose accepts and writeAccount treats as 1.0.
     */
    private void updateOffsetPercent(LoanAccount spendAccount) {
        if (spendAccount == null || spendAccount == noAccount) {
            offsetPercentField.setText(app.getPercentFormat().format(1.0));
        } else {
            try {
                offsetPercentField.setText(app.getPercentFormat().format(spendAccount.getOffsetPercentAllowed()));
            } catch (Exception e) {
                offsetPercentField.setText("");
            }
        }

        updateOffsetEnabled();
    }

    /**
     * Checked: master combo and percent editable, offset combo locked. Unchecked: offset combo
     * editable, master locked, and the percent editable only when a real account, not null or the
     * placeholder, is chosen.
     */
    private void updateOffsetEnabled() {
        if (accessRights.isGranted()) {
            if (offsetCheckBox.isSelected()) {
                offsetMasterCombo.setEnabled(true);
                offsetAccountCombo.setEnabled(false);
                offsetPercentField.setEnabled(true);
                offsetMasterLabel.setEnabled(true);
                offsetAccountLabel.setEnabled(false);
                offsetPercentLabel.setEnabled(true);
            } else {
                offsetMasterCombo.setEnabled(false);
                offsetAccountCombo.setEnabled(true);
                offsetMasterLabel.setEnabled(false);
                offsetAccountLabel.setEnabled(true);

                if ((LoanAccount) offsetAccountCombo.getSelectedItem() != noAccount &&
                        offsetAccountCombo.getSelectedItem() != null) {
                    offsetPercentField.setEnabled(true);
                    offsetPercentLabel.setEnabled(true);
                } else {
                    offsetPercentField.setEnabled(false);
                    offsetPercentLabel.setEnabled(false);
                }
            }
        }

        repaint();
    }

    /**
     * Returns a new default account overwritten with the form values; when canClose fails nothing
     * is written and the defaults come back unchanged.
     */
    public LoanAccount readAccount() {
        LoanAccount result =LoanUtils.createLoanAccount(app);

        writeAccount(result);

        return result;
    }

    /**
     * Writes only after canClose passes; if a parse still fails, canClose is run again to show the
     * warning, and setters already called before the failure keep their values.
     */
    public void writeAccount(LoanAccount result) {
        if (canClose()) {
            int dayOption = daysInYearCombo.getSelectedIndex();
            DaysInYear days;

            if (dayOption == 4) {
                double dayValue = 0;

                try {
                    // Parsed with the app number format, as canClose does. On failure the value
                    // stays 0.
                    dayValue = app.getNumberFormat().parse(dayValueField.getText()).doubleValue();
                } catch (ParseException e) {
                    canClose();
                }

                // The custom value travels with the type, e.g. text "360" gives DaysInYear(4,
                // 360.0).
                days = new DaysInYear(dayOption, dayValue);
            } else {
                days = new DaysInYear(dayOption);
            }

            try {
                result.setName(nameField.getText());
                result.setAccountNumber(accountNumberField.getText());
                result.setLenderName(lenderNameField.getText());
                // Empty start date, loan term or opening balance are stored as 0; canClose has
                // already rejected an empty start date or opening balance.
                result.setStartDateMs("".equals(startDateField.getText()) ? 0
                        : app.parseDate(startDateField.getText()).getTime());
                result.setLoanTerm("".equals(loanTermField.getText()) ? 0
                    : app.parseNumber(loanTermField.getText()));
                result.setOpeningBalance("".equals(openingBalanceField.getText()) ? 0
                    : app.parseNumber(openingBalanceField.getText()));
                result.setDaysInYear(days);
                // parseInt takes only whole numbers; canClose has checked this text is a
                // non-negative integer.
                result.setDefaultInterestDays(Integer.parseInt(interestDaysField.getText()));
                result.setOffsetAccountFlag(offsetCheckBox.isSelected());

                LoanAccount offsetAccount;
                LoanAccount masterAccount;

                // Offset role: this account stores its own percent, its own offset link is cleared
                // and the chosen master, if any, is pointed back at it.
                if (offsetCheckBox.isSelected()) {
                    offsetAccount = result;
                    masterAccount = (LoanAccount) offsetMasterCombo.getSelectedItem();

                    if (masterAccount == noAccount)
                        masterAccount = null;

                    // Empty means 1.0; otherwise parsed with the same percent format that canClose
                    // range-checks.
                    result.setOffsetPercentAllowed("".equals(offsetPercentField.getText())
                        ? 1.0 : app.getPercentFormat().parse(offsetPercentField.getText()).doubleValue());

                    result.setOffsetMasterAccount(masterAccount);
                    result.setOffsetAccount(null);

                    if (masterAccount != null)
                        masterAccount.setOffsetAccount(offsetAccount);
                } else {
                    // Master role: this account's percent is fixed at 1 and its master link
                    // cleared; the chosen offset account, if any, gets this account as master and
                    // takes the percent from the field.
                    offsetAccount = (LoanAccount) offsetAccountCombo.getSelectedItem();
                    masterAccount = result;

                    if (offsetAccount == noAccount)
                        offsetAccount = null;

                    result.setOffsetPercentAllowed(1);
                    result.setOffsetAccount(offsetAccount);
                    result.setOffsetMasterAccount(null);

                    if (offsetAccount != null) {
                        offsetAccount.setOffsetMasterAccount(masterAccount);
                        offsetAccount.setOffsetPercentAllowed("".equals(offsetPercentField.getText())
                            ? 1.0 : app.parsePercent(offsetPercentField.getText()));
                    }
                }

                // Receives the final pair, either of which may be null, together with the full
                // account list.
                OffsetAccountUtil.clearOffsetLinks(accounts, offsetAccount, masterAccount);
            } catch (ParseException e) {
                canClose();
            } catch (NumberFormatException e) {
                canClose();
            }
        }
    }

    /**
     * Null is ignored and leaves the form as it was.
     */
    public void loadAccount(LoanAccount account) {
        if (account != null) {
            nameField.setFieldText(account.getName());
            accountNumberField.setFieldText(account.getAccountNumber());
            lenderNameField.setFieldText(account.getLenderName());

            periodStartDates = PeriodUtils.getDateRange(account);

            try {
                // 0 ms means no start date and shows an empty field; a formatting failure also
                // leaves it empty.
                startDateField.setFieldText(account.getStartDateMs() == 0 ? "" : app.formatDateMillis(account.getStartDateMs()));
            } catch (Exception e) {
                startDateField.setFieldText("");
            }

            try {
                // Loan term 0 shows empty, matching writeAccount's mapping of empty text to 0.
                loanTermField.setFieldText(account.getLoanTerm() == 0 ? ""
                    : app.formatNumber(account.getLoanTerm()));
            } catch (Exception e) {
                loanTermField.setFieldText("");
            }

            try {
                // Opening balance is always shown formatted, even 0, since canClose requires this
                // field.
                openingBalanceField.setFieldText(app.formatNumber(account.getOpeningBalance()));
            } catch (Exception e) {
                openingBalanceField.setFieldText("");
            }

            DaysInYear days = account.getDaysInYear();

            // Without a DaysInYear option 0 is chosen; otherwise the day type is the combo index,
            // and setting it fires the listener that enables or disables the custom value field.
            if (days == null) {
                daysInYearCombo.setSelectedIndex(0);
                dayValueField.setFieldText("");
            } else {
                daysInYearCombo.setSelectedIndex(days.getDayType());

                if (days.getDayType() == 4) {
                    try {
                        dayValueField.setFieldText(app.formatNumber(days.getDayValue()));
                    } catch (Exception e) {
                        dayValueField.setFieldText("");
                    }
                } else {
                    dayValueField.setFieldText("");
                }
            }

            try {
                interestDaysField.setFieldText(String.valueOf(account.getDefaultInterestDays()));
            } catch (Exception e) {
                interestDaysField.setFieldText("");
            }

            // Recorded so the loaded value does not trigger the zero-days notice on the first
            // focus loss.
            previousInterestDays = interestDaysField.getText();
            // Set before the combos are filled and selected because applyOffsetSelection branches
            // on the checkbox.
            offsetCheckBox.setSelected(account.getOffsetAccountFlag());
            populateAccountCombos(account);
            applyOffsetSelection(account);
        }
    }

    /**
     * Only one problem is reported per call, since each check returns at once; true comes back
     * only when every check passes.
     */
    public boolean canClose() {
        Date startDate = null;

        if (nameField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.missing.name"),
                  app.getIdResourceString("lnn.1", "dlg.missing.name.title"), JOptionPane.WARNING_MESSAGE);
            nameField.requestFocusInWindow();
            return false;
        }

        // The start date is required and must parse with the app date format; the parsed date is
        // kept for the period check that follows.
        if (startDateField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.missing.start.date"),
				app.getIdResourceString("lnn.1", "dlg.missing.start.date.title"), JOptionPane.WARNING_MESSAGE);
            startDateField.requestFocusInWindow();
            return false;
        }

        if (!"".equals(startDateField.getText())) {
            try {
                startDate = app.parseDate(startDateField.getText());
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(this, app.formatIdResourceString("lnn.1", "dlg.invalid.start.date", new String[]
                      {app.getDatePattern() == null ? "" : "(" + app.getDatePattern() + ")"}),
                      app.getIdResourceString("lnn.1", "dlg.invalid.start.date.title"), JOptionPane.WARNING_MESSAGE);
                startDateField.requestFocusInWindow();
                return false;
            }
        }

        // the start date may not lie after the first period date
        if (periodStartDates != null  && ((periodStartDates[0] != 0) & (startDate != null)) && (startDate.getTime() > periodStartDates[0])) {
            // E.g. a start date one day after periodStartDates[0] is rejected, and the message
            // shows that first period date.
            JOptionPane.showMessageDialog(this, app.formatIdResourceString("lnn.1", "dlg.greater.start.period.date",
                new String[] {app.getDateFormat().format(new Date(periodStartDates[0]))}),
                app.getIdResourceString("lnn.1", "dlg.greater.start.period.date.title"), JOptionPane.WARNING_MESSAGE);
            startDateField.requestFocusInWindow();
            return false;
        }

        // Loan term is optional but, when given, must parse and exceed 0.0001, so "0" and "-5" are
        // rejected while "0.5" passes.
        if (!"".equals(loanTermField.getText())) {
            try {
                if (app.parseNumber(loanTermField.getText()) <= 0.0001) {
                    JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.negative.loan.term"),
                        app.getIdResourceString("lnn.1", "dlg.negative.loan.term.title"), JOptionPane.WARNING_MESSAGE);
                    loanTermField.requestFocusInWindow();
                    return false;
                }
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.invalid.loan.term"),
                    app.getIdResourceString("lnn.1", "dlg.invalid.loan.term.title"), JOptionPane.WARNING_MESSAGE);
                loanTermField.requestFocusInWindow();
                return false;
            }
        }

        // Opening balance is required; a positive value is allowed only for an offset account,
        // e.g. 1000 with the box unchecked is rejected while -1000 passes.
        if (openingBalanceField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.missing.open.bal"),
                app.getIdResourceString("lnn.1", "dlg.missing.open.bal.title"), JOptionPane.WARNING_MESSAGE);
            openingBalanceField.requestFocusInWindow();
            return false;
        }

        if (!"".equals(openingBalanceField.getText())) {
            try {
                double openingBalance = app.getNumberFormat().parse(openingBalanceField.getText()).doubleValue();

                if (!offsetCheckBox.isSelected() && openingBalance > 0) {
                    JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.positive.open.bal"),
                        app.getIdResourceString("lnn.1", "dlg.positive.open.bal.title"), JOptionPane.WARNING_MESSAGE);
                    openingBalanceField.requestFocusInWindow();
                    return false;
                }
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.invalid.open.bal"),
                    app.getIdResourceString("lnn.1", "dlg.invalid.open.bal.title"), JOptionPane.WARNING_MESSAGE);
                openingBalanceField.requestFocusInWindow();
                return false;
            }
        }

        // For option 4 the custom value is required and must parse to at least 0; 0 itself passes.
        if (daysInYearCombo.getSelectedIndex() == 4) {
            if ("".equals(dayValueField.getText())) {
                JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.missing.day.value"),
                    app.getIdResourceString("lnn.1", "dlg.missing.day.value.title"), JOptionPane.WARNING_MESSAGE);
                dayValueField.requestFocusInWindow();
                return false;
            }

            try {
                if (app.getNumberFormat().parse(dayValueField.getText()).doubleValue() < 0) {
                    JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.invalid.day.value"),
                        app.getIdResourceString("lnn.1", "dlg.invalid.day.value.title"), JOptionPane.WARNING_MESSAGE);
                    dayValueField.requestFocusInWindow();
                    return false;
                }
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.invalid.day.value"),
                    app.getIdResourceString("lnn.1", "dlg.invalid.day.value.title"), JOptionPane.WARNING_MESSAGE);
                dayValueField.requestFocusInWindow();
                return false;
            }
        }

        if ("".equals(interestDaysField.getText())) {
            JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.missing.interest.days"),
                app.getIdResourceString("lnn.1", "dlg.missing.interest.days.title"), JOptionPane.WARNING_MESSAGE);
            interestDaysField.requestFocusInWindow();
            return false;
        }

        try {
            // Must be a non-negative whole number; "1.5" fails parseInt and gets the same warning
            // as "-1".
            if (Integer.parseInt(interestDaysField.getText()) < 0) {
                JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.invalid.interest.days"),
                    app.getIdResourceString("lnn.1", "dlg.invalid.interest.days.title"), JOptionPane.WARNING_MESSAGE);
                interestDaysField.requestFocusInWindow();
                return false;
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.invalid.interest.days"),
                app.getIdResourceString("lnn.1", "dlg.invalid.interest.days.title"), JOptionPane.WARNING_MESSAGE);
            interestDaysField.requestFocusInWindow();
            return false;
        }
        
        // Optional; when given it must parse with the percent format to a fraction from 0 to 1
        // inclusive, so text that parses to 1.5 is rejected. It is checked whether or not the
        // field is enabled.
        if (!offsetPercentField.getText().equals("")) {
            try {
                double percent = app.getPercentFormat().parse(offsetPercentField.getText()).doubleValue();

                if (percent < 0 || percent > 1) {
                    JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.invalid.discount"),
                        app.getIdResourceString("lnn.1", "dlg.invalid.discount.title"), JOptionPane.WARNING_MESSAGE);
                    offsetPercentField.requestFocusInWindow();
                    return false;
                }
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.1", "dlg.invalid.discount"),
                    app.getIdResourceString("lnn.1", "dlg.invalid.discount.title"), JOptionPane.WARNING_MESSAGE);
                offsetPercentField.requestFocusInWindow();
                return false;
            }
        }

        return true;
    }
}

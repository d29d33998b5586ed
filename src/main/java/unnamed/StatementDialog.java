/*
 * Collects a statement's start date, end date, year and opening balance, pre-filling the fields
 * when the account has no statements yet or when a previous statement is passed in. canClose
 * checks the fields one after another and stops at the first problem, showing a warning and moving
 * focus to that field. fillStatement and buildStatement run that check before parsing the text
 * into a LoanStatement. populateFields records the statement being edited, and that statement is
 * passed with the new range to the overlap check against the account's period list.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;

/**
 * This class displays the add / edit statement dialog.
 *
 */
public class StatementDialog extends OkCancelDialog {
  private InputField startDateField, endDateField, yearField, openBalanceField;
  private FormPanel formPanel;

  /**
   * Index 0 is the latest allowed start date and index 1 the earliest allowed end date, both in
   * milliseconds, so the period must enclose those transaction dates; a null array or a zero entry
   * skips that check.
   */
  private long[] transactionDateBounds;
  private LoanAccount account;
  /**
   * Set by populateFields, even to null, and passed with the entered range to
   * PeriodUtils.isNonOverlapping.
   */
  private StatementPeriod statement;

  /**
   * Constructor
   *
   * @param settings   application settings
   * @param owner   owner
   * @param title   dialog title
   * @param transactionDateBounds   transaction date bounds
   */
  public StatementDialog(AppSettings settings, Frame owner, String title, long[] transactionDateBounds, LoanAccount account) {
    // With no previous statement, only the empty-account default below can pre-fill the fields.
    this(settings, owner, title, transactionDateBounds, null, account);
  }

  /**
   * Constructor
   *
   * @param settings   application settings
   * @param owner   owner
   * @param dialogTitle   dialog title
   * @param transactionDateBounds   transaction date bounds
   */
  public StatementDialog(AppSettings settings, Frame owner, String dialogTitle, long[] transactionDateBounds, LoanStatement lastInList, LoanAccount account) {
    // The caller's title is joined directly to the resource text, so any separator must come from
    // one of the two strings.
    super(settings, owner, dialogTitle + AppSettings.getIdResourceString("lnn.3", "title"));
    this.startDateField = new InputField(11, 10);
    this.endDateField = new InputField(11, 10);
    this.yearField = new InputField(11, 4);
    this.openBalanceField = new InputField(11);

    this.formPanel = new FormPanel();

    this.account = account;
    this.transactionDateBounds = transactionDateBounds;

    buildLayout();

    // For an account with no statements, only the start date is preset, to the account's start
    // date; the zero end date and zero year then show as blank fields.
    if (account != null && account.getNumOfStatements() == 0L) {
      LoanStatement defaultStatement = new LoanStatement();
      defaultStatement.setStartDateMs(account.getStartDateMs());
      populateFields(defaultStatement);
    }

    // This runs after the empty-account default, so when both apply the values derived from the
    // previous statement win.
    if (lastInList != null) {
      LoanStatement e = new LoanStatement();

      // The next period starts one day (86,400,000 ms) after the previous end, e.g. an end at
      // midnight on 31 Jan gives a start at midnight on 1 Feb, and it opens with the previous
      // closing balance.
      e.setStartDateMs(lastInList.getEndDateMs() + 24L * 60 * 60 * 1000);
      e.setOpeningBalance(lastInList.getClosingBalance());

      populateFields(e);
    }
  }

  private void buildLayout() {
    formPanel.setBorder(BorderFactory.createEtchedBorder());

    openBalanceField.addFocusListener(BaseDialog.numberFocusAdapter());

    addField(formPanel, "lnn.3", "start.date", startDateField, GridBagConstraints.NONE);
    addField(formPanel, "lnn.3", "end.date", endDateField, GridBagConstraints.NONE);
    addField(formPanel, "lnn.3", "year", yearField, GridBagConstraints.NONE);
    addField(formPanel, "lnn.3", "open.bal", openBalanceField, GridBagConstraints.NONE);


    setContentPane(formPanel);
  }

  /**
   * Build/return a statement object from dialog's contents.
   */
  public LoanStatement buildStatement() {
    // If validation fails, fillStatement returns early and the new statement is returned exactly
    // as its constructor left it.
    LoanStatement period = new LoanStatement();
    fillStatement(period);
    return period;
  }

  /**
   * Fill the given statement object from dialog's contents.
   *
   * @param period   statement object
   */
  public void fillStatement(LoanStatement period) {
    // Repeats the full validation, including its warning dialogs; on failure the period is not
    // touched at all.
    if (!canClose()) return;

    // The setters run in order, so if a later field fails to parse, the earlier ones have already
    // been written to the period.
    try {
      period.setStartDateMs(app.getDateFormat().parse(startDateField.getText()).getTime());
      period.setEndDateMs(app.getDateFormat().parse(endDateField.getText()).getTime());
      period.setYear(Integer.parseInt(yearField.getText()));
      period.setOpeningBalance(app.getNumberFormat().parse(openBalanceField.getText()).doubleValue());
    } catch (ParseException e) {
      // Runs validation again so the warning for the offending field is shown; its boolean result
      // is not used.
      canClose();
    }
  }

  /**
   * Set fields based on passed in statement object.
   *
   * @param period   statement object
   */
  public void populateFields(LoanStatement period) {
    this.statement = period;
    if (period != null) {
      // A zero timestamp means the date is unset, so the field is left blank instead of showing
      // the epoch date.
      if (period.getStartDateMs() == 0L) {
        startDateField.setValue("");
      } else {
        try {
          startDateField.setValue(app.getDateFormat().format(new Date(period.getStartDateMs())));
        } catch (Exception e) {
          startDateField.setValue("");
        }
      }

      if (period.getEndDateMs() == 0L) {
        endDateField.setValue("");
      } else {
        try {
          endDateField.setValue(app.getDateFormat().format(new Date(period.getEndDateMs())));
        } catch (Exception e) {
          endDateField.setValue("");
        }
      }

      // A year of 0 is treated as unset and shown as a blank field.
      if (period.getYear() == 0) {
        yearField.setValue("");
      } else {
        yearField.setValue(new Integer(period.getYear()).toString());
      }

      // Unlike the dates and the year, a zero balance is not blanked; it is formatted like any
      // other number.
      try {
        openBalanceField.setValue(app.getNumberFormat().format(period.getOpeningBalance()));
      } catch (Exception e) {
        openBalanceField.setValue("");
      }
    }
  }

  /**
   * Perform validation of dialog's contents.
   *
   * @return true if the contents are valid, false otherwise (a message has been displayed)
   */
  public boolean canClose() {
    // Checks run in this order: start date (missing, unparseable, before the account start), end
    // date (missing, unparseable, before the start), transaction bounds, overlap, year, then
    // opening balance; each failure returns false right away.
    Date startDate = null;
    Date endDate = null;

    // start date
    if (startDateField.getText().equals("")) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.3", "dlg.missing.start.date"), app.getIdResourceString("lnn.3", "dlg.missing.start.date.title"), JOptionPane.WARNING_MESSAGE);
      startDateField.requestFocusInWindow();
      return false;
    }

    try {
      startDate = app.parseDate(startDateField.getText());
    } catch (ParseException e) {
      // The date pattern is appended in parentheses when the application supplies one; otherwise
      // an empty string fills the message slot.
      JOptionPane.showMessageDialog(this, app.formatIdResourceString("lnn.3", "dlg.invalid.start.date", new String[] {(app.getDatePattern() == null) ? "" : "(" + app.getDatePattern() + ")"}), app.getIdResourceString("lnn.3", "dlg.invalid.start.date.title"), JOptionPane.WARNING_MESSAGE);
      startDateField.requestFocusInWindow();
      return false;
    }

    // An account start of 0 means the account has no start date, so no lower limit applies.
    if (account != null && account.getStartDateMs() != 0L && startDate != null && startDate.before(new Date(account.getStartDateMs()))) {
      JOptionPane.showMessageDialog(this, app.formatIdResourceString("lnn.3", "dlg.greater.start.account.date", new String[] {app.getDateFormat().format(new Date(account.getStartDateMs()))}), app.getIdResourceString("lnn.3", "dlg.greater.start.account.date.title"), JOptionPane.WARNING_MESSAGE);
      startDateField.requestFocusInWindow();
      return false;
    }

    // end date
    if (endDateField.getText().equals("")) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.3", "dlg.missing.end.date"), app.getIdResourceString("lnn.3", "dlg.missing.end.date.title"), JOptionPane.WARNING_MESSAGE);
      endDateField.requestFocusInWindow();
      return false;
    }

    try {
      endDate = app.parseDate(endDateField.getText());
    } catch (ParseException e) {
      JOptionPane.showMessageDialog(this, app.formatIdResourceString("lnn.3", "dlg.invalid.end.date", new String[] {(app.getDatePattern() == null) ? "" : "(" + app.getDatePattern() + ")"}), app.getIdResourceString("lnn.3", "dlg.invalid.end.date.title"), JOptionPane.WARNING_MESSAGE);
      endDateField.requestFocusInWindow();
      return false;
    }

    // before is strict, so a one-day period whose end equals its start passes.
    if (endDate.before(startDate)) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.3", "dlg.greater.end.date"), app.getIdResourceString("lnn.3", "dlg.greater.end.date.title"), JOptionPane.WARNING_MESSAGE);
      endDateField.requestFocusInWindow();
      return false;
    }

    // transaction dates
    if (transactionDateBounds != null) {

      // Example: if bounds[0] is 10 Mar and the start date is 12 Mar, the start is rejected
      // because that transaction would fall before the period.
      if (transactionDateBounds[0] != 0L && startDate.getTime() > transactionDateBounds[0]) {
        JOptionPane.showMessageDialog(this, app.formatIdResourceString("lnn.3", "dlg.greater.start.tran.date", new String[] {app.getDateFormat().format(new Date(transactionDateBounds[0]))}), app.getIdResourceString("lnn.3", "dlg.greater.start.tran.date.title"), JOptionPane.WARNING_MESSAGE);
        startDateField.requestFocusInWindow();
        return false;
      }

      if (transactionDateBounds[1] != 0L && endDate.getTime() < transactionDateBounds[1]) {
        JOptionPane.showMessageDialog(this, app.formatIdResourceString("lnn.3", "dlg.greater.end.tran.date", new String[] {app.getDateFormat().format(new Date(transactionDateBounds[1]))}), app.getIdResourceString("lnn.3", "dlg.greater.end.tran.date.title"), JOptionPane.WARNING_MESSAGE);
        endDateField.requestFocusInWindow();
        return false;
      }

    }

    // non-overlapping ranges
    if (!PeriodUtils.isNonOverlapping(startDate.getTime(), endDate.getTime(), statement, account.getPeriodList())) {
      // Reached when PeriodUtils reports that the entered range clashes with one of the account's
      // existing periods.
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.3", "dlg.duplicate.date.range"), app.getIdResourceString("lnn.3", "dlg.duplicate.date.range.title"), JOptionPane.WARNING_MESSAGE);
      startDateField.requestFocusInWindow();
      return false;
    }

    // year
    if (yearField.getText().equals("")) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.3", "dlg.missing.year"), app.getIdResourceString("lnn.3", "dlg.missing.year.title"), JOptionPane.WARNING_MESSAGE);
      yearField.requestFocusInWindow();
      return false;
    }

    try {
      // Only checks that the text is an integer; any value, including a negative one, is accepted.
      Integer.parseInt(yearField.getText());
    } catch (NumberFormatException e) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.3", "dlg.invalid.year"), app.getIdResourceString("lnn.3", "dlg.invalid.year.title"), JOptionPane.WARNING_MESSAGE);
      yearField.requestFocusInWindow();
      return false;
    }

    // open balance
    if (openBalanceField.getText().equals("")) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.3", "dlg.missing.open.bal"), app.getIdResourceString("lnn.3", "dlg.missing.open.bal.title"), JOptionPane.WARNING_MESSAGE);
      openBalanceField.requestFocusInWindow();
      return false;
    }

    double balance;

    try {
      balance = app.getNumberFormat().parse(openBalanceField.getText()).doubleValue();
      // Non-offset accounts need a zero or negative opening balance, e.g. -250.00 passes and
      // 250.00 is rejected; offset accounts accept either sign.
      if (!account.isOffsetAccount() && balance > 0) {
        JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.3", "dlg.positive.open.bal"), app.getIdResourceString("lnn.3", "dlg.positive.open.bal.title"), JOptionPane.WARNING_MESSAGE);
        openBalanceField.requestFocusInWindow();
        return false;
      }
    } catch (ParseException e) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.3", "dlg.invalid.open.bal"), app.getIdResourceString("lnn.3", "dlg.invalid.open.bal.title"), JOptionPane.WARNING_MESSAGE);
      openBalanceField.requestFocusInWindow();
      return false;
    }

    return true;
  }

}

package unnamed;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;

/**
 * This class displays the add / edit interest rate dialog: the date the rate takes effect, the
 * gross rate and the discount, both as percents.
 */
public class InterestRateDialog extends OkCancelDialog {
  private InputField dateField, grossRateField, discountField;
  private FormPanel formPanel;
  private LoanAccount account;

  /**
   * Rate passed to showRate, or null in add mode. Its own date does not count as taken.
   */
  private LoanInterestRate rate;

  /**
   * Constructor
   *
   * @param settings   application settings
   * @param owner   owner
   * @param dialogTitle   dialog title
   * @param account   account whose rates are checked for a clashing date
   */
  public InterestRateDialog(AppSettings settings, Frame owner, String dialogTitle, LoanAccount account) {
    super(settings, owner, dialogTitle + AppSettings.getIdResourceString("lnn.7", "title"));
    this.dateField = new InputField(11, 10);
    this.grossRateField = new InputField(11);
    this.discountField = new InputField(11);

    this.formPanel = new FormPanel();

    this.account = account;

    buildLayout();

    // A new rate starts without a discount.
    discountField.setValue(AppSettings.formatPercent(0.0));
  }

  private void buildLayout() {
    formPanel.setBorder(BorderFactory.createEtchedBorder());

    addField(formPanel, "lnn.7", "date", dateField, GridBagConstraints.NONE);
    addField(formPanel, "lnn.7", "gross.rate", grossRateField, GridBagConstraints.NONE);
    addField(formPanel, "lnn.7", "discount", discountField, GridBagConstraints.NONE);

    setContentPane(formPanel);
  }

  /**
   * Build/return a rate object from dialog's contents.
   */
  public LoanInterestRate getRate() {
    LoanInterestRate newRate = new LoanInterestRate();
    populateRate(newRate);
    return newRate;
  }

  /**
   * Set fields based on passed in rate object.
   *
   * @param rate   rate object
   */
  public void showRate(LoanInterestRate rate) {
    this.rate = rate;
    if (rate != null) {
      // A zero date means unset and shows as an empty field.
      dateField.setValue(rate.getDateMs() == 0L ? "" : app.getDateFormat().format(new Date(rate.getDateMs())));
      grossRateField.setValue(AppSettings.formatPercent(rate.getGrossRate()));
      discountField.setValue(AppSettings.formatPercent(rate.getDiscount()));
    }
  }

  /**
   * Fill the given rate object from dialog's contents. Invalid input leaves it untouched after
   * canClose has shown its message.
   *
   * @param rate   rate object
   */
  public void populateRate(LoanInterestRate rate) {
    if (!canClose()) return;

    try {
      rate.setDateMs(app.getDateFormat().parse(dateField.getText()).getTime());
      rate.setGrossRate(AppSettings.parsePercent(grossRateField.getText()));
      rate.setDiscount(AppSettings.parsePercent(discountField.getText()));
    } catch (ParseException e) {
      canClose();
    }
  }

  /**
   * Perform validation of dialog's contents: checks run in field order and stop at the first
   * failure, which shows a warning and focuses the field.
   *
   * @return true if the contents are valid, false otherwise (a message has been displayed)
   */
  public boolean canClose() {
    Date date = null;

    // date
    if (dateField.getText().equals("")) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.7", "dlg.missing.date"), app.getIdResourceString("lnn.7", "dlg.missing.date.title"), JOptionPane.WARNING_MESSAGE);
      dateField.requestFocusInWindow();
      return false;
    }

    try {
      date = app.parseDate(dateField.getText());
    } catch (ParseException e) {
      JOptionPane.showMessageDialog(this, app.formatIdResourceString("lnn.7", "dlg.invalid.date", new String[] {(app.getDatePattern() == null) ? "" : "(" + app.getDatePattern() + ")"}), app.getIdResourceString("lnn.7", "dlg.invalid.date.title"), JOptionPane.WARNING_MESSAGE);
      dateField.requestFocusInWindow();
      return false;
    }

    // One rate per date: hasRateOnDate is true when no other rate of the account has the date.
    if (!LoanUtils.hasRateOnDate(rate, date.getTime(), account.getInterestRateList().getList())) {
      JOptionPane.showMessageDialog(this, app.formatIdResourceString("lnn.7", "dlg.duplicate.date", new String[] {app.getDateFormat().format(date)}), app.getIdResourceString("lnn.7", "dlg.duplicate.date.title"), JOptionPane.WARNING_MESSAGE);
      dateField.requestFocusInWindow();
      return false;
    }

    // gross rate
    if (grossRateField.getText().equals("")) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.7", "dlg.missing.gross.rate"), app.getIdResourceString("lnn.7", "dlg.missing.gross.rate.title"), JOptionPane.WARNING_MESSAGE);
      grossRateField.requestFocusInWindow();
      return false;
    }

    try {
      AppSettings.parsePercent(grossRateField.getText());
    } catch (ParseException e) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.7", "dlg.invalid.gross.rate"), app.getIdResourceString("lnn.7", "dlg.invalid.gross.rate.title"), JOptionPane.WARNING_MESSAGE);
      grossRateField.requestFocusInWindow();
      return false;
    }

    // discount
    if (discountField.getText().equals("")) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.7", "dlg.missing.discount"), app.getIdResourceString("lnn.7", "dlg.missing.discount.title"), JOptionPane.WARNING_MESSAGE);
      discountField.requestFocusInWindow();
      return false;
    }

    try {
      AppSettings.parsePercent(discountField.getText());
    } catch (ParseException e) {
      JOptionPane.showMessageDialog(this, app.getIdResourceString("lnn.7", "dlg.invalid.discount"), app.getIdResourceString("lnn.7", "dlg.invalid.discount.title"), JOptionPane.WARNING_MESSAGE);
      discountField.requestFocusInWindow();
      return false;
    }

    return true;
  }

}

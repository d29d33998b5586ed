/*
 * Builds a four-row form for a statement period (start date, end date, year and opening balance)
 * and converts between that form and a Statement. showStatement writes a Statement's values into
 * the fields as text, and canClose checks the fields one by one. fillStatement and getStatement
 * parse the text back into a Statement, but only after canClose has passed. When the dialog is
 * built from a template statement, it is prefilled with the period that follows the template: the
 * start is one day after the template's end, and the opening balance is the template's closing
 * balance.
 */
package unnamed;

import bank.account.Statement;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class BankStatementDialog extends OkCancelDialog
{
    private InputField startDateField = new InputField(11, 10);
    private InputField endDateField = new InputField(11, 10);

    private InputField yearField = new InputField(5, 4);
    private InputField openingBalanceField = new InputField();

    private FormPanel inputPanel = new FormPanel();

    public BankStatementDialog(
        AppSettings settings,
        Frame owner,
        String title)
    {
        // Passes a null template, so showStatement is never called and no field is prefilled.
        this(settings, owner, title, null);
    }

    public BankStatementDialog(
        AppSettings settings,
        Frame owner,
        String title,
        Statement template)
    {
        // The resource text is appended to the caller's title, so the caller supplies only the
        // leading part.
        super(settings, owner, title + AppSettings.getIdResourceString("bank.15", "title"));

        buildLayout();

        if (template != null)
        {
            Statement next =
                new Statement();

            // 86400000 ms is one day, so a template ending at time E gives the next period a start
            // of E + 86,400,000. End date and year are not set here.
            next.setStartDateMs(
                template.getEndDateMs() +
                86400000L);

            // Carries the balance forward: a template that closes at 1250.50 gives the new period
            // an opening balance of 1250.50.
            next.setOpeningBalance(
                template.getClosingBalance());

            showStatement(next);
        }
    }

    private void buildLayout()
    {
        inputPanel.setBorder(
            BorderFactory.createEtchedBorder());

        // Only the opening balance field gets the number focus adapter; the date and year fields
        // are plain text inputs.
        openingBalanceField.addFocusListener(BaseDialog.numberFocusAdapter());

        // Rows appear top to bottom in the order they are added here, and every label comes from
        // the "bank.15" resource group.
        inputPanel.addRow(
            AppSettings.getIdResourceString(
                "bank.15",
                "start.date.txt"),
            startDateField);

        inputPanel.addRow(
            AppSettings.getIdResourceString(
                "bank.15",
                "end.date.txt"),
            endDateField);

        inputPanel.addRow(
            AppSettings.getIdResourceString(
                "bank.15",
                "year.txt"),
            yearField);

        inputPanel.addRow(
            AppSettings.getIdResourceString(
                "bank.15",
                "open.bal.txt"),
            openingBalanceField);

        setContentPane(inputPanel);
    }

    /**
     * If validation fails, the new Statement is still returned but with none of its values set,
     * and the user has already been warned.
     */
    public Statement getStatement()
    {
        Statement period =
            new Statement();

        fillStatement(period);

        return period;
    }

    /**
     * Writes into the caller's Statement rather than a new one. If validation fails, the method
     * returns without touching it. Each field is parsed again here, so the text must not change
     * between canClose and these parses. Setters that ran before a failing parse keep the values
     * they wrote.
     */
    public void fillStatement(
        Statement period)
    {
        if (!canClose())
        {
            return;
        }

        try
        {
            period.setStartDateMs(
                AppSettings.getDateFormat().parse(
                    startDateField.getText()).getTime());

            period.setEndDateMs(
                AppSettings.getDateFormat().parse(
                    endDateField.getText()).getTime());

            period.setYear(
                Integer.parseInt(
                    yearField.getText()));

            period.setOpeningBalance(
                AppSettings.getNumberFormat().parse(
                    openingBalanceField.getText()).doubleValue());
        }
        catch (ParseException x)
        {
            // Runs validation again so that the user sees the warning for the first field that
            // fails and that field gets focus.
            canClose();
        }
    }

    /**
     * A null period is ignored. A zero date or a zero year is treated as unset and shown as an
     * empty field. Any exception while formatting blanks that field instead of propagating.
     */
    public void showStatement(
        Statement period)
    {
        if (period == null)
        {
            return;
        }

        // Zero milliseconds means "no date", so a date at exactly the epoch would also show as
        // empty.
        if (period.getStartDateMs() == 0L)
        {
            startDateField.setFieldText("");
        }
        else
        {
            try
            {
                startDateField.setFieldText(
                    AppSettings.getDateFormat().format(
                        new Date(period.getStartDateMs())));
            }
            catch (Exception e)
            {
                startDateField.setFieldText("");
            }
        }

        if (period.getEndDateMs() == 0L)
        {
            endDateField.setFieldText("");
        }
        else
        {
            try
            {
                endDateField.setFieldText(
                    AppSettings.getDateFormat().format(
                        new Date(period.getEndDateMs())));
            }
            catch (Exception e)
            {
                endDateField.setFieldText("");
            }
        }

        // Zero means no year; any other value, for example 12, is shown as its decimal text "12".
        if (period.getYear() == 0)
        {
            yearField.setFieldText("");
        }
        else
        {
            yearField.setFieldText(
                new Integer(period.getYear()).toString());
        }

        // Unlike the dates and the year, the balance is always formatted, so an opening balance of
        // 0.0 shows as a formatted zero rather than an empty field.
        try
        {
            openingBalanceField.setFieldText(
                AppSettings.getNumberFormat().format(
                    period.getOpeningBalance()));
        }
        catch (Exception e)
        {
            openingBalanceField.setFieldText("");
        }
    }

    /**
     * Checks the fields in a fixed order: start empty, start unparsable, end empty, end
     * unparsable, end before start, year empty, year not an integer, balance empty, balance
     * unparsable. It stops at the first failure, shows a warning, moves focus to the field at
     * fault and returns false. The order matters because the range check needs both dates already
     * parsed.
     */
    @Override
    public boolean canClose()
    {
        // The emptiness test is an exact comparison with "", so text made only of spaces is not
        // caught here and fails later in the date parse.
        if (startDateField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(
                this,
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.missing.start.date"),
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.missing.start.date.title"),
                JOptionPane.WARNING_MESSAGE);

            startDateField.requestFocusInWindow();

            return false;
        }

        Date startDate;

        try
        {
            startDate =
                AppSettings.getDateFormat().parse(
                    startDateField.getText());
        }
        catch (ParseException x)
        {
            // The invalid-date message gets the configured date pattern wrapped in parentheses as
            // its argument, or an empty argument when no pattern is set.
            JOptionPane.showMessageDialog(
                this,
                app.formatIdResourceString(
                    "bank.15",
                    "dlg.invalid.start.date",
                    new String[]
                    {
                        (app.getDatePattern() == null) ?
                            ""
                            : ("(" + app.getDatePattern() + ")")
                    }),
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.invalid.start.date.title"),
                JOptionPane.WARNING_MESSAGE);

            startDateField.requestFocusInWindow();

            return false;
        }

        if (endDateField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(
                this,
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.missing.end.date"),
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.missing.end.date.title"),
                JOptionPane.WARNING_MESSAGE);

            endDateField.requestFocusInWindow();

            return false;
        }

        Date endDate;

        try
        {
            endDate =
                AppSettings.getDateFormat().parse(
                    endDateField.getText());
        }
        catch (ParseException x)
        {
            JOptionPane.showMessageDialog(
                this,
                app.formatIdResourceString(
                    "bank.15",
                    "dlg.invalid.end.date",
                    new String[]
                    {
                        (app.getDatePattern() == null) ?
                            ""
                            : ("(" + app.getDatePattern() + ")")
                    }),
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.invalid.end.date.title"),
                JOptionPane.WARNING_MESSAGE);

            endDateField.requestFocusInWindow();

            return false;
        }

        // Only an end strictly earlier than the start is rejected, so a period that starts and
        // ends on the same day passes.
        if (endDate.before(startDate))
        {
            JOptionPane.showMessageDialog(
                this,
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.greater.end.date"),
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.greater.end.date.title"),
                JOptionPane.WARNING_MESSAGE);

            endDateField.requestFocusInWindow();

            return false;
        }

        if (yearField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(
                this,
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.missing.year"),
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.missing.year.title"),
                JOptionPane.WARNING_MESSAGE);

            yearField.requestFocusInWindow();

            return false;
        }

        try
        {
            // The parsed value is thrown away; this only checks that the text is an integer. For
            // example, "abc" fails, while "-5" passes.
            Integer.parseInt(yearField.getText());
        }
        catch (NumberFormatException x)
        {
            JOptionPane.showMessageDialog(
                this,
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.invalid.year"),
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.invalid.year.title"),
                JOptionPane.WARNING_MESSAGE);

            yearField.requestFocusInWindow();

            return false;
        }

        if (openingBalanceField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(
                this,
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.missing.open.bal"),
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.missing.open.bal.title"),
                JOptionPane.WARNING_MESSAGE);

            openingBalanceField.requestFocusInWindow();

            return false;
        }

        try
        {
            // The parsed number is discarded; the check only confirms that the shared number
            // format accepts the text, using the same parse that fillStatement repeats.
            AppSettings.getNumberFormat().parse(
                openingBalanceField.getText()).doubleValue();
        }
        catch (ParseException x)
        {
            JOptionPane.showMessageDialog(
                this,
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.invalid.open.bal"),
                AppSettings.getIdResourceString(
                    "bank.15",
                    "dlg.invalid.open.bal.title"),
                JOptionPane.WARNING_MESSAGE);

            openingBalanceField.requestFocusInWindow();

            return false;
        }

        return true;
    }
}

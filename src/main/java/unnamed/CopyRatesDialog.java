/*
 * Lets the user pick another loan account and copy its interest rates onto a fixed source account,
 * optionally deleting the rates that account already has. The constructor builds a sorted list of
 * candidate accounts from the shared account list, with the source account left out. buildForm
 * fills a combo box from that list and preselects the account's offset master account or offset
 * account. The copy itself runs in canClose: any rates reported as not copied are shown in a
 * warning, and an exception is shown as an error.
 */
package unnamed;

import java.awt.Frame;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;

//======================================================================
// CopyRatesDialog
//======================================================================
public class CopyRatesDialog extends OkCancelDialog
{
    /**
     * Holds the candidate accounts in their sorted order; its selection is the account whose rates
     * are read in canClose.
     */
    private JComboBox accountCombo;

    private JLabel targetLabel = new JLabel();
    private JCheckBox deleteExistingCheck = new JCheckBox();
    private FormPanel formPanel = new FormPanel();

    /**
     * The account that receives the copied rates; it is shown as a fixed label, not as a choice.
     */
    private LoanAccount sourceAccount;
    /**
     * Sorted candidate accounts; built once in the constructor and used only to fill the combo
     * box.
     */
    private List candidateAccounts;


    //------------------------------------------------------------------
    // cs
    //------------------------------------------------------------------
    public CopyRatesDialog(AppSettings context, Frame frame,
        LoanAccount sourceAccount)
    {
        super(context, frame, AppSettings.getIdResourceString(
            "lnn.11", "title"));

        // Remember target account, compile candidates list
        this.sourceAccount = sourceAccount;
        // The shared account list comes from the context, so the candidates always match the
        // accounts currently loaded.
        LoanAccountListHolder accountListHolder =
            (LoanAccountListHolder)context.get("PROP_51_LACCL_DMC_NM");
        // The source account is passed to withoutItem so that it is not offered as a place to copy
        // from.
        candidateAccounts = ListUtil.withoutItem(
            accountListHolder.getData()
                .getAccountList().getList(),
            sourceAccount);
        // Sorts in place, so the list from withoutItem must be modifiable and its accounts must be
        // mutually comparable.
        Collections.sort(candidateAccounts);

        // Build the layout
        buildForm();
    }


    //------------------------------------------------------------------
    // buildForm (PRIVATE)
    //------------------------------------------------------------------
    private void buildForm()
    {
        // Create controls
        formPanel.setBorder(BorderFactory.createEtchedBorder());
        // The combo box gets an array copy of the list, so later changes to candidateAccounts do
        // not reach it.
        accountCombo = new JComboBox(candidateAccounts.toArray());

        // Preselect if given valid payee/master account
        if (sourceAccount.getOffsetMasterAccount() != null)
            accountCombo.setSelectedItem(
                sourceAccount.getOffsetMasterAccount());
        else if (sourceAccount.getOffsetAccount() != null)
            accountCombo.setSelectedItem(
                sourceAccount.getOffsetAccount());

        // Target account
        targetLabel.setText(
            StringUtil.padTo(sourceAccount.getName(), " ", 60));

        // Delete existing checkbox
        deleteExistingCheck.setSelected(true);

        // Assemble form panel
        addField(formPanel, "lnn.11", "from.account", accountCombo);
        // The target is a label padded to 60 characters, so the form row has a steady width even
        // for short names.
        addField(formPanel, "lnn.11", "to.account", targetLabel);
        addField(formPanel, "lnn.11", "delete.existing.rates",
            deleteExistingCheck);
        setContentPane(formPanel);
    }


    //------------------------------------------------------------------
    // canClose (OVERRIDE)
    //------------------------------------------------------------------
    public boolean canClose()
    {
        try
        {
            // The copy runs here, before the dialog closes; the boolean asks for the target's
            // existing rates to be deleted first.
            List errors = LoanUtils.copyInterestRates(
                (LoanAccount)accountCombo.getSelectedItem(),
                sourceAccount, deleteExistingCheck.isSelected());
            // Any non-empty list holds LoanInterestRate entries that could not be copied; null or
            // empty means no warning.
            if (errors != null  &&  errors.size() > 0)
            {
                // The message is HTML: a shared header, an opening line worded for one or several
                // errors, one line per rate, then a closing line.
                StringBuffer message = new StringBuffer();
                message.append(UiHelpers.getFullHeaderHtml());
                message.append(app.formatIdResourceString(
                    "lnn.11", "could.not.copy.start", new String[] {
                    (errors.size() == 1)?
                        AppSettings.getIdResourceString("lnn.11",
                            "could.not.copy.single") :
                        AppSettings.getIdResourceString("lnn.11",
                            "could.not.copy.plural") }));
                // Counts the error lines written, so the warning never grows past ten lines.
                int count = 0;

                // Output up to 10 lines of errors
                Iterator iter = errors.iterator();
                // Stops after ten entries. With 15 errors, entries 1 to 9 each get a line and the
                // tenth becomes the 'more' line; the last five are never read.
                while (iter.hasNext()  &&  count < 10)
                {
                    // Retrieve next error
                    LoanInterestRate errorRate =
                        (LoanInterestRate)iter.next();
                    count++;

                    // List the first 9 errors
                    if (count < 10)
                    {
                        // Each listed rate shows its date and its percentage, filled into the two
                        // slots of the same resource pattern.
                        message.append(
                            app.formatIdResourceString(
                                "lnn.11",
                                "could.not.copy.rate",
                            new String[] {
                                AppSettings.formatDateMillis(
                                    errorRate.getDateMs()),
                                AppSettings.formatPercent(
                                    errorRate.getRate()) }));
                    }

                    // Produce a single line with the 'AND MORE ...' wording
                    else
                    {
                        // Reuses the rate pattern with the 'more' wording in the first slot and an
                        // empty second slot. With exactly ten errors, the tenth error itself
                        // appears as this line.
                        message.append(
                            app.formatIdResourceString(
                                "lnn.11",
                                "could.not.copy.rate",
                            new String[] {
                                AppSettings.getIdResourceString("lnn.11",
                                    "could.not.copy.more"), "" }));
                    }
                }
                message.append(AppSettings.getIdResourceString("lnn.11",
                    "could.not.copy.end"));

                // The warning is only reported; the copy has already run and canClose still
                // returns true below.
                JOptionPane.showMessageDialog(this, message.toString(),
                    AppSettings.getIdResourceString("lnn.11",
                        "could.not.copy.title"),
                    JOptionPane.WARNING_MESSAGE);
            }
            // Returned after a copy attempt, whether or not some rates failed.
            return true;
        }
        catch (Exception e)
        {
            // Any exception from the copy or from building the warning ends here and is reported
            // with the nothing-to-copy text.
            String message = new StringBuffer()
                .append(UiHelpers.getFullHeaderHtml())
                .append(
                    AppSettings.getIdResourceString("lnn.11",
                        "nothing.to.copy.txt")).toString();
            JOptionPane.showMessageDialog(this, message,
                AppSettings.getIdResourceString("lnn.11",
                    "nothing.to.copy.title"),
                JOptionPane.ERROR_MESSAGE);
        }
        // Reached only through the exception path.
        return false;
    }
}

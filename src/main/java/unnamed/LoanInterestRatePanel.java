/*
 * Shows and edits the interest rates of the loan account selected through a CurrentItemTracker.
 * getAccount returns null until the tracker exists, so the first header shows only the title.
 * attachTo and detachFrom hook the observer built in createObserver to the account's ACCOUNT_NAME
 * key, so renaming the account refreshes the header. Adding or editing a rate runs a dialog,
 * updates the rate, reconciles all rates against the statement list, fires a monitor and updates
 * the table; deleting removes the rate from the account and the table. Adding and deleting then
 * remind the user when a linked offset account needs the same change.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;

public class LoanInterestRatePanel extends JPanel implements AccountChangeListener, Cancellable {

    // Context handle.
    private AppSettings context;

    // GUI objects.
    private JLabel headerLabel;
    /**
     * Built with null extra arguments; rows are selected later through selectItem and showItem.
     */
    private InterestRateTablePanel rateTable;

    // Managed objects.
    private CurrentItemTracker accountHolder;
    private Observer accountObserver;

    public LoanInterestRatePanel(AppSettings x_context) {

        // Register the context.
        context = x_context;

        // Build layout.
        buildLayout();

        // Initialize the account selector.
        accountHolder = new CurrentItemTracker(x_context, this);
        // Started after buildLayout, so headerLabel and rateTable already exist when an account
        // change reaches onAccountChanged.
        accountHolder.start();
    }

    private void buildLayout() {

        // Construct the components.
        rateTable = new InterestRateTablePanel(context, null, null);
        headerLabel = new JLabel();
        headerLabel.setIcon(context.loadAltImageIcon("ViewLoanInterestRate24.gif"));

        // Format header label and then update text.
        Font headerFont = headerLabel.getFont();
        // Scales the label's own font size, for example 12 × a user.title.size of 1.5 gives 18,
        // truncated to int.
        headerLabel.setFont(new Font(headerFont.getName(), Font.BOLD,
                (int) (headerFont.getSize() * context.getUserDouble("user.title.size"))));
        // Runs while accountHolder is still null, so the header shows only the resource title with
        // an empty name.
        updateHeader();

        // Assign tool bar and construct panel.
        JToolBar toolBar = ((LoanAccountMenuSupport) context.get("PROP_MSCA_LAMS")).getInterestRateToolBar();
        // Establish mouse lister for tool bar.
        MouseTracker phm = ((LoanAccountMenuSupport) context.get("PROP_MSCA_LAMS")).getInterestRateTracker();
        // The same tracker is attached to both the table and its scroll pane, so clicks on rows
        // and clicks on the surrounding scroll area both reach it.
        rateTable.getTable().addMouseListener(phm);
        rateTable.getScrollPane().addMouseListener(phm);

        GridFormPanel infoPanel = new GridFormPanel(headerLabel, toolBar);

        // Construct container panel.
        setLayout(new BorderLayout());
        add(infoPanel, BorderLayout.NORTH);
        add(rateTable, BorderLayout.CENTER);
    }

    public void openRateSettings() {
        LoanAccount account = getAccount();

        // Show rate settings dialog.
        CopyRatesDialog dlg;
        dlg = new CopyRatesDialog(context, (LnnAppFrame) context.get("PROP_FRM_AF"), account);
        dlg.show();

        // If not cancelled then notify the interest rate list.
        if (!dlg.isCancelled()) {
            // Only a confirmed dialog fires the list monitor, so observers refresh after rates are
            // copied; a cancelled one changes nothing.
            account.getInterestRateList().getMonitor().fireChanged();
        }
    }

    public void addRate() {
        LoanAccount account = getAccount();

        // Show rate entry dialog.
        InterestRateDialog dlg;
        dlg = new InterestRateDialog(context, (LnnAppFrame) context.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.add.mode"), account);
        dlg.show();

        // If not cancelled then reconcile rates, notify data and add to table.
        if (!dlg.isCancelled()) {
            LoanInterestRate rate = dlg.getRate();
            // The rate is added before reconciliation so it takes part in it, and the monitor
            // fires only afterwards, so observers see reconciled data.
            account.addInterestRate(rate);

            // Reconcile rates and update table.
            LoanUtils.reconcileInterestRates(account.getInterestRateList().getList(), account
                    .getStatementList().getList());
            account.getInterestRateList().getMonitor().fireChanged();
            rateTable.showItem(rate);

            // If this account has an offset account then rates should be entered for the offset
            // account.
            showOffsetReminder(account);

        }
    }

    public void editSelectedRate() {
        int selectedRow = rateTable.getSelectedRow();
        LoanInterestRate rate = (LoanInterestRate) rateTable.getRowObject(selectedRow);
        editRate(rate);
    }

    public void editRate(LoanInterestRate rate) {
        LoanAccount account = getAccount();

        // Show rate entry dialog.
        InterestRateDialog dlg;
        dlg = new InterestRateDialog(context, (LnnAppFrame) context.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.edit.mode"), account);
        // The dialog is already constructed at this point, but a null rate returns before it is
        // filled or shown.
        if (rate == null) {
            return;
        }

        dlg.showRate(rate);
        dlg.show();

        // If not cancelled then update the rate and the table.
        if (!dlg.isCancelled()) {
            // Writes the dialog's values into the existing rate object, so the list and table keep
            // the same instance; that is why the rate's own monitor fires instead of the list's.
            dlg.populateRate(rate);

            // Reconcile rates and update table.
            LoanUtils.reconcileInterestRates(account.getInterestRateList().getList(), account
                    .getStatementList().getList());
            rate.getMonitor().fireChanged();
            rateTable.showItem(rate);
        }
    }

    public void deleteSelectedRate() {
        int selectedRow = rateTable.getSelectedRow();
        LoanInterestRate rate = (LoanInterestRate) rateTable.getRowObject(selectedRow);
        deleteRate(rate);
    }

    public void deleteRate(LoanInterestRate rate) {
        // A null rate, such as an empty selection row object, exits before any confirmation is
        // shown.
        if (rate == null) {
            return;
        }
        LoanAccount account = getAccount();

        LnnAppFrame parent = (LnnAppFrame) context.get("PROP_FRM_AF");
        String msg = context.formatIdResourceString("lnn.6", "dlg.confirm.delete",
                new String[] {rate.toString()});
        String title = AppSettings.getIdResourceString("lnn.6", "dlg.confirm.delete.title");
        if (JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Delete rate from the account.
            int row = rateTable.tableData.rows.indexOf(rate);
            // The table row index is read just before the rate leaves the account, so removeRow
            // uses the rate's position from before the deletion.
            account.deleteInterestRate(rate);
            account.getInterestRateList().getMonitor().fireChanged();
            // Delete rate from the table.
            rateTable.removeRow(row);
            // If this account has an offset account then rates should be deleted for the offset
            // account.
            showOffsetReminder(account);

        }
    }

    private void showOffsetReminder(LoanAccount account) {
        // The reminder appears only for a loan that is not itself an offset account and that has
        // an offset account linked.
        if (account.isOffsetAccount() != true && account.getOffsetAccount() != null) {
            MainFrame parent = (MainFrame) context.get("PROP_FRM_AF");
            String msg = UiHelpers.getFullHeaderHtml()
                    + AppSettings.getIdResourceString("lnn.6", "dlg.offset.reminder");
            String title = AppSettings.getIdResourceString("lnn.6", "dlg.offset.reminder.title");
            JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void updateHeader() {
        LoanAccount actac = getAccount();
        String name = "";
        if (actac != null) {
            name = actac.getDisplayName();
        }
        // The header is the resource text followed directly by the account's display name, or by
        // nothing when no account is selected.
        headerLabel.setText(AppSettings.getIdResourceString("lnn.6", "header") + name);
    }

    public String toString() {
        return "LoanInterestRatePanel";
    }

    private LoanAccount getAccount() {
        // Guards against calls made before the tracker is created, such as updateHeader during
        // buildLayout.
        return (accountHolder == null) ? null : (LoanAccount) accountHolder.getSelected();
    }

    public void createObserver() {
        accountObserver = new Observer() {
            public void update(Observable o, Object arg) {
                // Any update on the ACCOUNT_NAME key refreshes the header; the observed value is
                // ignored.
                refreshHeader(LoanInterestRatePanel.this);
            }
        };
    }

    public void attachTo(PeriodicAccount account) {
        ((LoanAccount) account).getMonitor().addKeyObserver("ACCOUNT_NAME", accountObserver);
    }

    public void detachFrom(PeriodicAccount account) {
        ((LoanAccount) account).getMonitor().removeKeyObserver("ACCOUNT_NAME", accountObserver);
    }

    public void onAccountChanged(PeriodicAccount account) {
        updateHeader();
        // A change of account both renames the header and asks the rate table to select that
        // account.
        rateTable.selectItem(account);
    }

    /**
     * Always reports cancelled.
     */
    public boolean isCancelled() {
        return true;
    }

    public static void refreshHeader(LoanInterestRatePanel panel) {
        panel.updateHeader();
    }
}

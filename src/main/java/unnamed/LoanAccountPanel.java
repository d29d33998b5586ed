/*
 * Builds the loan-accounts screen: a header with a toolbar above a table of the accounts held in
 * the shared account list. A CurrentItemTracker holds the current account; table row selection is
 * passed to it through the listener added in createObserver. addAccount, editAccount and
 * deleteAccount each open a dialog, change the shared list or the account, then update the table.
 * A subscriber on the account list reloads the table and selects the first account once the
 * selected account is no longer in the list. onAccountChanged selects the account's row and
 * switches the main panel to its first tab.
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
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import lnn.data.account.LoanAccount;

//======================================================================
// Loan Accounts screen
//======================================================================
public class LoanAccountPanel extends JPanel implements AccountChangeListener
{
    /**
     * Shared application context; the account list, menu support, main frame and main panel are
     * all looked up from it.
     */
    private AppSettings context;
    /**
     * Source of the account list shown in the table and changed by the add and delete methods.
     */
    private LoanAccountListHolder accountsProvider;
    private AccountTablePanel table;
    /**
     * Tracks the selected account; it stays null until after buildLayout.
     */
    private CurrentItemTracker accountSelection;
    /**
     * Found in the context on first use in onAccountChanged and kept once found.
     */
    public MainSplitPanel appPanel;


    //------------------------------------------------------------------
    // cs
    //------------------------------------------------------------------
    public LoanAccountPanel(AppSettings context)
    {
        // Initialize
        this.context = context;
        // Must be set before buildLayout, which hands it to the table.
        accountsProvider = (LoanAccountListHolder) context.get("PROP_51_LACCL_DMC_NM");

        // Create table and selection model
        buildLayout();
        // Created after buildLayout because the initial selection below reads from the table.
        accountSelection = new CurrentItemTracker(context, this);
        accountSelection.init();

        // Initialize display
        accountSelection.setSelected(table.getInitialSelection());
        // A new or opened file, or a delete, replaces the selected account: the first one is then selected.
        accountsProvider.addSubscriber(new Observer() {
            // Runs on every change to the account list, not only on file loads and deletes.
            public void update(Observable o, Object arg) {
                // When nothing is selected, getSelectedAccount returns null, so the table reloads
                // unless the list contains null.
                if (!accountsProvider.getAccounts().contains(getSelectedAccount())) {
                    table.reload();
                    accountSelection.setSelected(table.getInitialSelection());
                }
            }
        });
    }


    //------------------------------------------------------------------
    // buildLayout
    //------------------------------------------------------------------
    private void buildLayout()
    {
        // Table
        table = new AccountTablePanel(context, accountsProvider, null);

        // Header
        JLabel header = new JLabel(AppSettings.getIdResourceString("lnn.0", "header"));
        // The header font is the label's default size scaled by a user factor: 12 times 1.5 gives
        // 18, and the cast truncates any fraction.
        Font headerFont = header.getFont();
        int hd = (int)(headerFont.getSize()
            * context.getUserDouble("user.title.size"));
        header.setFont(
            new Font(headerFont.getName(), Font.BOLD, hd));
        // Toolbar and mouse tracker come from one shared menu-support object, so this screen and
        // its menus use the same actions.
        LoanAccountMenuSupport actions =
            (LoanAccountMenuSupport)context.get("PROP_MSCA_LAMS");
        JToolBar toolBar = actions.getAccountToolBar();

        // Trackers for mouse presses...
        MouseTracker tracker = actions.getAccountTracker();

        // The table and its scroll pane get the same tracker.
        table.getTable()
            .addMouseListener(tracker);
        table.getScrollPane()
            .addMouseListener(tracker);

        // Assemble
        GridFormPanel instructionPanel = new GridFormPanel(header, toolBar);
        setLayout(new BorderLayout());
        add(instructionPanel, BorderLayout.NORTH);
        // The table takes the centre so it fills the space left under the header.
        add(table, BorderLayout.CENTER);
    }


    //------------------------------------------------------------------
    // addAccount
    //------------------------------------------------------------------
    public void addAccount()
    {
        // Prompt for new account
        LoanAccountDialog d = new LoanAccountDialog(context,
            (LnnAppFrame)context.get("PROP_FRM_AF"),
            AppSettings.getResourceString(
                "entry.dlg.add.mode"),
            accountsProvider.getData().getAccountList().getList());
        // The dialog gets the current account list along with the add-mode label.
        d.show();

        // Create new account object
        if (!d.wasCancelled())
        {
            // Read only when the dialog was not cancelled.
            LoanAccount newAccount = d.readAccount();

            // Commit to the accountList
            accountsProvider.getData()
                .addAccount(newAccount);

            // Add account to the table, and select it
            table.showItem(newAccount);
        }
    }


    //------------------------------------------------------------------
    // editAccount
    //------------------------------------------------------------------
    public void editAccount()
    {
        // Get selected account
        table.getSelectedRow();
        // Nothing to edit when no account is selected.
        LoanAccount selectedAccount = getSelectedAccount();
        if (selectedAccount == null)
            return;

        // Prompt for account changes
        LoanAccountDialog d = new LoanAccountDialog(context,
            (LnnAppFrame)context.get("PROP_FRM_AF"),
            AppSettings.getResourceString(
                "entry.dlg.edit.mode"),
            accountsProvider.getData().getAccountList().getList());
        // Fields are loaded from the selected account before the dialog is shown.
        d.loadAccount(selectedAccount);  // populate fields
        d.show();

        // If legitimate change, update account object
        if (!d.wasCancelled())
        {
            // Changes are written into the existing account object, not into a copy, so anything
            // holding it sees the new values.
            d.writeAccount(selectedAccount);

            // Update table
            selectedAccount.getMonitor().fireChanged();
            // Called after the monitor fires, so the row shows the updated account.
            table.showItem(selectedAccount);
        }
    }


    //------------------------------------------------------------------
    // deleteAccount
    //------------------------------------------------------------------
    public void deleteAccount()
    {
        // Get selected account
        int selectedRow = table.getSelectedRow();
        // The row is read before the confirmation dialog, so removeRow below deletes the row that
        // was selected when the delete began.
        LoanAccount selectedAccount = getSelectedAccount();
        if (selectedAccount == null)
            return;

        // Confirm account delete
        String msg = context.formatIdResourceString(
            "lnn.0",
            "dlg.confirm.delete", new String[] {
            selectedAccount.toString() });
        int confirm = JOptionPane.showConfirmDialog(
            (LnnAppFrame)context.get("PROP_FRM_AF"),
            msg, AppSettings.getIdResourceString("lnn.0",
            "dlg.confirm.delete.title"),
            JOptionPane.YES_NO_OPTION);
        // Any answer but Yes, including closing the dialog, leaves the account in place.
        if (confirm != JOptionPane.YES_OPTION)
            return;

        // Delete from the accounts list
        accountsProvider.getData()
            .deleteAccount(selectedAccount);

        // Delete row from the table
        table.removeRow(selectedRow);
    }


    //------------------------------------------------------------------
    // ToString
    //------------------------------------------------------------------
    public String toString()
    {
        return "LoanAccountPanel";
    }


    //------------------------------------------------------------------
    // getSelectedAccount (PRIVATE)
    //------------------------------------------------------------------
    private LoanAccount getSelectedAccount()
    {
        // Returns null while the tracker is not yet assigned, as during buildLayout in the
        // constructor.
        return (accountSelection == null)?
            null : (LoanAccount)accountSelection.getSelected();
    }


    //------------------------------------------------------------------
    // createObserver (ACCOUNT CHANGE LISTENER INTERFACE)
    //------------------------------------------------------------------
    public void createObserver()
    {
        // Passes table row selection on to the account tracker.
        ListSelectionModel rowSM = table.getTable()
            .getSelectionModel();
        rowSM.addListSelectionListener(
            new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Ignore extra messages
                    if (e.getValueIsAdjusting())
                        return;
                    // The source is the selection model, so the selected row is read from it
                    // directly.
                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    if (lsm.isSelectionEmpty())
                    {
                        // While the table is being updated, an empty selection is ignored so the
                        // current account is kept.
                        if (getTable(LoanAccountPanel.this)
                            .getUpdateCount() > 0)
                            return;

                        // Clear the selection
                        getSelection(
                            LoanAccountPanel.this).setSelected(null);
                    }

                    // Select the specified account in the table
                    else
                    {
                        // With several rows selected, the topmost one wins.
                        int row = lsm.getMinSelectionIndex();
                        getSelection(LoanAccountPanel.this)
                            .setSelected(
                                getTable(LoanAccountPanel.this)
                                .getItemAt(row));
                    }
                }
            });
    }


    //------------------------------------------------------------------
    // attachTo (ACCOUNT CHANGE LISTENER INTERFACE)
    //------------------------------------------------------------------
    public void attachTo(PeriodicAccount newAccount) {}


    //------------------------------------------------------------------
    // detachFrom (ACCOUNT CHANGE LISTENER INTERFACE)
    //------------------------------------------------------------------
    public void detachFrom(PeriodicAccount oldAccount) {}


    //------------------------------------------------------------------
    // onAccountChanged (ACCOUNT CHANGE LISTENER INTERFACE)
    //------------------------------------------------------------------
    public void onAccountChanged(PeriodicAccount newAccount)
    {
        // Keeps the table's highlighted row in step with the account chosen elsewhere.
        table.selectRow(newAccount);
        // The context lookup repeats on each call until it finds a panel.
        if (appPanel == null)
            appPanel = (MainSplitPanel)context.get("PROP_APP_PANEL");
        if (appPanel != null)
            appPanel.selectTab(0);
    }


//____________________________________________________________________
//
// Accessors for inner classes
//____________________________________________________________________
    public static AccountTablePanel getTable(LoanAccountPanel cls)
    {
        // Static accessors give the anonymous listeners the private fields through the enclosing
        // instance.
        return cls.table;
    }

    public static CurrentItemTracker getSelection(LoanAccountPanel cls)
    {
        return cls.accountSelection;
    }
}

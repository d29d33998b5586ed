/*
 * Shows the account table under a bold title and shared toolbar, and keeps a CurrentItemTracker in
 * step with it. Table selections set the tracked account through the listener from createObserver,
 * and onAccountChanged moves the table selection back to the tracked account. Add, edit and delete
 * run dialogs against the list taken from the context. An observer on that list reloads the table
 * and reselects its initial row when the selected account disappears after the data is replaced.
 */
package unnamed;

import bank.account.Account;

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

public class AccountPanel extends JPanel implements AccountChangeListener {
    private AppSettings context;
    private AccountListModel accountList;
    private AccountTablePanel accountTable;
    private CurrentItemTracker accountSelector;

    public AccountPanel(AppSettings context) {
        this.context = context;
        accountList = (AccountListModel) context.get("PROP_50_ACCL_DMC_NM");
        // The table must exist before the tracker is created, because the initial selection comes
        // from it.
        buildUi();
        accountSelector = new CurrentItemTracker(context, this);
        accountSelector.init();
        accountSelector.setSelectedAccount(accountTable.getInitialSelection());
        // A new or opened file replaces the accounts; the first one is then selected.
        accountList.addSubscriber(new Observer() {
            public void update(Observable o, Object arg) {
                // Only changes that remove the selected account trigger a reload; edits to
                // existing accounts keep the current selection.
                if (!accountList.getAccountList().contains(getSelectedAccount())) {
                    accountTable.reload();
                    accountSelector.setSelectedAccount(accountTable.getInitialSelection());
                }
            }
        });
    }

    private void buildUi() {
        accountTable = new AccountTablePanel(context, accountList, null);

        JLabel label = new JLabel(AppSettings.getIdResourceString("bank.12", "header"));
        Font f = label.getFont();
        // The title is bold and sized from the base font times a user factor, e.g. 12 pt times 1.5
        // gives 18 pt, with any fraction truncated.
        label.setFont(new Font(f.getName(), Font.BOLD, (int) (f.getSize() * context.getUserDouble("user.title.size"))));
        
        JToolBar toolbar = ((AccountMenuSupport) context.get("PROP_MSCA_AMS")).getToolBar();
        MouseTracker multiClicker = ((AccountMenuSupport) context.get("PROP_MSCA_AMS")).getMouseTracker();
        
        // Both the table and its surrounding scroll area get the shared mouse tracker, so clicks
        // on the empty area around the rows reach it as well.
        accountTable.getTable().addMouseListener(multiClicker);
        accountTable.getScrollPane().addMouseListener(multiClicker);
        
        GridFormPanel fp = new GridFormPanel(label, toolbar);

        setLayout(new BorderLayout());
        add(fp, BorderLayout.NORTH);
        add(accountTable, BorderLayout.CENTER);
    }

    public void addAccount() {
        AccountDialog d = new AccountDialog(context,
                (MainApplication) context.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.add.mode"));
        d.show();
        // A cancelled dialog adds nothing; otherwise the new account is appended and its row
        // selected.
        if (d.isCancelled() == false) {
            Account a = d.createAccount();
            accountList.getAccountList().add(a);
            accountTable.selectRow(a);
        }
    }

    public void editAccount() {
        AccountDialog d = new AccountDialog(context,
                (MainApplication) context.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.edit.mode"));

        accountTable.getSelectedIndex();
        Account a = getSelectedAccount();

        if (a == null) {
            return;
        }

        d.setAccount(a);
        d.show();

        if (d.isCancelled() == false) {
            d.updateAccount(a);
            // The account object is changed in place, so its monitor is told explicitly to let
            // observers refresh.
            a.getMonitor().notifyChanged();
            accountTable.selectRow(a);
        }
    }

    public void deleteAccount() {
        // The index is kept so that after removal the row that moves into that position gets
        // selected.
        int index = accountTable.getSelectedIndex();
        Account a = getSelectedAccount();

        if (a == null) {
            return;
        }

        String message = context.formatIdResourceString("bank.12",
            "dlg.confirm.delete", new String[] {a.toString()});

        if (JOptionPane.showConfirmDialog(
                    (MainApplication) context.get("PROP_FRM_AF"),
                    message,
                    AppSettings.getIdResourceString("bank.12", "dlg.confirm.delete.title"),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            accountList.getAccountList().remove(a);
            accountTable.selectIndex(index);
        }
    }

    public String toString() {
        return "AccountPanel";
    }

    public Account getSelectedAccount() {
        // Returns null until the tracker exists, as is the case while buildUi runs.
        return (accountSelector == null) ? null
                : (Account) accountSelector.getSelectedAccount();
    }
    
    public void createObserver() {
        accountTable.getTable().getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent evt) {
                    // Intermediate drag events are skipped so only the final selection is
                    // published.
                    if (evt.getValueIsAdjusting()) {
                        return;
                    }

                    ListSelectionModel lsm = (ListSelectionModel) evt.getSource();

                    if (lsm.isSelectionEmpty()) {
                        // An empty selection clears the tracked account only when the table has no
                        // rows; while rows remain, the previous account stays tracked.
                        if (accountTable.getRowCount() <= 0) {
                            accountSelector.setSelectedAccount(null);
                        }
                    } else {
                        // With several rows selected, the lowest index decides the account.
                        accountSelector.setSelectedAccount(
                                accountTable.getRowObject(
                                        lsm.getMinSelectionIndex()));
                    }
                }
            });
    }
    
    public void attachTo(PeriodicAccount account) {}
    
    public void detachFrom(PeriodicAccount account) {}
    
    public void onAccountChanged(PeriodicAccount account) {
        accountTable.selectRow(account);
    }
}

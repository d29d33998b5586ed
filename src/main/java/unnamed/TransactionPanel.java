/*
 * The main transaction view. A header holds the account title and transaction toolbar, with a
 * statement combo and category toolbar beneath them; below the header, a split pane shows the
 * transaction table on the left and the category totals on the right. A CurrentItemTracker follows
 * the selected account and a StatementSelector follows the selected statement; both are started in
 * the constructor with this panel as their listener. Account changes refresh the title and the
 * statement list, and statement selection is pushed into the combo and both tables. Adding,
 * editing and deleting change the selected statement or transaction and then notify its monitor so
 * that observers refresh.
 */
package unnamed;

import bank.account.Account;
import bank.account.Statement;
import bank.account.Transaction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

public class TransactionPanel extends JPanel
implements AccountChangeListener, StatementSelectionListener
{
    private AppSettings settings;
    private CategoryMaintenance categoryModel;

    private JComboBox periodCombo;
    private JLabel titleLabel;

    private JSplitPane splitPane;
    private TransactionTable transactionTable;
    private CategoryTotalTablePanel summaryTable;

    private UserOptionGroupNameList sortOptions;

    private CurrentItemTracker accountSelector;
    private Observer accountNameObserver;
    private Observer periodListObserver;

    private StatementSelector statementSelector;

    public TransactionPanel(
        AppSettings settings)
    {
        this.settings = settings;

        // Supplies the category list that is given to every TransactionEditDialog.
        this.categoryModel =
            (CategoryMaintenance) settings.get("PROP_21_CTGL_DMC_NM");

        // buildUi runs before the selectors start, so the combo, title label and tables exist
        // before any listener callback uses them.
        buildUi();

        initSortObserver();

        // The account tracker is assigned before the statement selector; until each field is set,
        // the matching getSelected helper returns null.
        accountSelector =
            new CurrentItemTracker(settings, this);

        accountSelector.start();

        statementSelector =
            new StatementSelector(settings, this);

        statementSelector.start();
    }

    private void buildUi()
    {
        periodCombo = new JComboBox();
        periodCombo.setEditable(false);

        // The width comes from a user setting, while the height stays at the combo's own preferred
        // height.
        periodCombo.setPreferredSize(
            new Dimension(
                settings.getUserInt("user.statement.width"),
                (int) periodCombo.getPreferredSize().getHeight()));

        // Both tables start with the combo's current selection, which is null while the combo is
        // still empty, and get the combo as their selection component.
        transactionTable =
            new TransactionTable(
                settings,
                periodCombo.getSelectedItem(),
                periodCombo);

        summaryTable =
            new CategoryTotalTablePanel(
                settings,
                periodCombo.getSelectedItem(),
                periodCombo);

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setDividerSize(5);
        splitPane.setContinuousLayout(true);
        splitPane.setOneTouchExpandable(true);
        splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));

        splitPane.setLeftComponent(transactionTable);
        splitPane.setRightComponent(summaryTable);
        // A resize weight of 0.8 gives 80% of any extra width to the transaction table and 20% to
        // the totals table.
        splitPane.setResizeWeight(0.8);

        titleLabel = new JLabel();
        Font font = titleLabel.getFont();

        // The bold title size is the label's default size times a user factor, truncated to an
        // int: for example, 12 × 1.25 = 15 and 13 × 1.5 = 19.5, which becomes 19.
        titleLabel.setFont(
            new Font(
                font.getName(),
                Font.BOLD,
                (int) (font.getSize() *
                    settings.getUserDouble("user.title.size"))));

        JToolBar mainToolbar =
            ((AccountMenuSupport) settings.get("PROP_MSCA_AMS")).getTransactionToolBar();

        JToolBar statementToolbar =
            ((CategoryMenuSupport) settings.get("PROP_MSCA_CMS")).getToolBar();

        MouseTracker mainToolbarTracker =
            ((AccountMenuSupport) settings.get("PROP_MSCA_AMS")).getTracker();

        // The tracker listens on both the table and its scroll pane, so clicks in the empty area
        // below the rows also reach it.
        transactionTable.getTable().addMouseListener(mainToolbarTracker);
        transactionTable.getScrollPane().addMouseListener(mainToolbarTracker);

        MouseTracker statementToolbarTracker =
            ((CategoryMenuSupport) settings.get("PROP_MSCA_CMS")).getTracker();

        summaryTable.getTable().addMouseListener(statementToolbarTracker);
        summaryTable.getScrollPane().addMouseListener(statementToolbarTracker);

        // The transaction toolbar's height is passed to the statement row's GridFormPanel.
        int height =
            (int) mainToolbar.getPreferredSize().getHeight();

        // The statement combo and the totals toolbar get a row of their own below the toolbar: on
        // one row beside the account list, the totals toolbar is pushed out of the window.
        JPanel headerPanel =
            new JPanel(new BorderLayout());
        headerPanel.add(new GridFormPanel(titleLabel, mainToolbar), BorderLayout.NORTH);
        headerPanel.add(
            new GridFormPanel(
                null,
                null,
                height,
                AppSettings.getIdResourceString(
                    "bank.16",
                    "hdr.statement.txt"),
                periodCombo,
                statementToolbar), BorderLayout.SOUTH);

        setLayout(new BorderLayout());
        add(headerPanel, BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }

    /**
     * Opens the add dialog for the selected account. It then builds a transaction from the dialog,
     * appends it to the selected statement, notifies that statement's observers and brings the new
     * row into view.
     */
    public void addTransaction()
    {
        Account account = getSelectedAccount();

        Statement period =
            getSelectedStatement();

        TransactionEditDialog dlg =
            new TransactionEditDialog(
                settings,
                (MainApplication) settings.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.add.mode"),
                categoryModel.getCategoryList(),
                account);

        dlg.show();

        if (dlg.isConfirmed())
        {
            return;
        }

        Transaction transaction =
            dlg.buildTransaction();

        period.addTransaction(
            transaction);

        // Observers registered on the statement's monitor, such as the table model, learn of the
        // new transaction through this call.
        period.getMonitor().notifyAllObservers();

        transactionTable.showItem(
            transaction);

        repaint();
    }

    /**
     * The dialog is created before the selection is checked. If no transaction is found at the
     * selected row, the method returns without showing it.
     */
    public void editTransaction()
    {
        Account account =
            getSelectedAccount();

        TransactionEditDialog dlg =
            new TransactionEditDialog(
                settings,
                (MainApplication) settings.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.edit.mode"),
                categoryModel.getCategoryList(),
                account);

        int row = transactionTable.getSelectedRow();
        Transaction t =
            (Transaction) transactionTable.getItemAt(row);

        if (t == null)
        {
            return;
        }

        dlg.showTransaction(t);
        dlg.show();

        if (dlg.isConfirmed())
        {
            return;
        }

        // The existing transaction is updated in place, so every holder of that object sees the
        // change, and then its monitor notifies observers.
        dlg.fillTransaction(t);

        t.getMonitor().notifyAllObservers();

        transactionTable.showItem(t);
    }

    /**
     * Asks for confirmation with the transaction's text in the message. Only an explicit Yes
     * deletes; No or closing the prompt leaves everything unchanged.
     */
    public void deleteTransaction()
    {
        int row =
            transactionTable.getSelectedRow();

        Statement period =
            getSelectedStatement();

        Transaction t =
            (Transaction) transactionTable.getItemAt(row);

        if (t == null)
        {
            return;
        }

        MainApplication frame =
            (MainApplication) settings.get("PROP_FRM_AF");

        String message =
            settings.formatIdResourceString("bank.16",
                "dlg.confirm.delete",
                new String[] { t.toString() });

        if (JOptionPane.showConfirmDialog(
                frame,
                message,
                AppSettings.getIdResourceString(
                    "bank.16",
                    "dlg.confirm.delete.title"),
                JOptionPane.YES_NO_OPTION) !=
            JOptionPane.YES_OPTION)
        {
            return;
        }

        // The transaction is removed from the statement first and observers are notified; the
        // table row is then removed directly by index.
        period.deleteTransaction(t);
        period.getMonitor().notifyAllObservers();

        transactionTable.removeRow(row);

        repaint();
    }

    /**
     * Forwards the given index to the totals table as its sort column.
     */
    public void selectRow(int row)
    {
        summaryTable.setSortColumn(row);
    }

    /**
     * The title is the header resource text followed by the account name; with no account
     * selected, only the header text is shown.
     */
    private void updateHeader()
    {
        Account account =
            getSelectedAccount();

        String accountName =
            (account == null)
                ? ""
                : account.getName();

        titleLabel.setText(
            new StringBuffer().append(AppSettings.getIdResourceString("bank.16", "header"))
                .append(accountName)
                .toString());
    }

    @Override
    public String toString()
    {
        return "TransactionPanel";
    }

    /**
     * Rebuilds the statement combo from the selected account's period list, sorted by the user's
     * sort-order setting. With no account the list is empty and the combo is disabled.
     * setSelectedItem puts the previously selected statement back when the new list still contains
     * it. The method is synchronized because it can be triggered from both the sort-option
     * observer and the account observers.
     */
    private synchronized void refreshPeriods()
    {
        Account account = getSelectedAccount();
        Statement period = getSelectedStatement();

        Object[] ps;

        if (account == null)
            ps = new Object[0];
        else
        {
            ps = account.getPeriodList().toArray();
            Arrays.sort(ps,
                new SortOrderComparator(
                    settings.getUserInt("user.statement.sort.order")));
        }

        periodCombo.setModel(
            new DefaultComboBoxModel(ps));
        periodCombo.setSelectedItem(period);

        if (periodCombo.getModel().getSize() == 0)
        {
            periodCombo.setEnabled(false);
        }
        else
        {
            periodCombo.setEnabled(true);
        }
    }

    private void initSortObserver()
    {
        sortOptions = UserOptionGroupNameList.forContext(settings);

        // Refreshes only when the changed option group list contains the statement sort-order
        // option, so other option changes leave the combo alone.
        sortOptions.addObserver(
            new Observer()
            {
                public void update(
                    Observable o,
                    Object arg)
                {
                    if (sortOptions.containsName("OPTION_STMSRTORD"))
                    {
                        refreshPeriods();
                    }
                }
            });
    }

    private Account getSelectedAccount()
    {
        return (accountSelector == null)
            ? (Account) null
            : (Account) accountSelector.getSelected();
    }

    /**
     * Creates the two observers that attachTo registers and detachFrom removes; it must run before
     * attachTo. Calling it again while an account is attached would leave the old instances
     * registered, because detachFrom removes only the current ones.
     */
    public void createObserver()
    {
        accountNameObserver =
            new Observer()
            {
                public void update(
                    Observable o,
                    Object arg)
                {
                    updateHeader();
                }
            };

        periodListObserver =
            new Observer()
            {
                public void update(
                    Observable o,
                    Object arg)
                {
                    refreshPeriods();
                }
            };
    }

    /**
     * Registers the name observer under "ACCOUNT_NAME" and the period observer under "PERIOD_LIST"
     * on the account's monitor. The account must also be an Account, because the method casts to
     * reach the monitor.
     */
    public void attachTo(
        PeriodicAccount account)
    {
        ((Account) account).getMonitor().addKeyObserver(
            "ACCOUNT_NAME",
            accountNameObserver);

        ((Account) account).getMonitor().addKeyObserver(
            "PERIOD_LIST",
            periodListObserver);
    }

    /**
     * Removes the same observer instances registered by attachTo, using the same keys.
     */
    public void detachFrom(
        PeriodicAccount account)
    {
        ((Account) account).getMonitor().removeKeyObserver(
            "ACCOUNT_NAME",
            accountNameObserver);

        ((Account) account).getMonitor().removeKeyObserver(
            "PERIOD_LIST",
            periodListObserver);
    }

    /**
     * Updates the header before rebuilding the statement list, so both reflect the newly selected
     * account.
     */
    public void onAccountChanged(
        PeriodicAccount account)
    {
        updateHeader();
        refreshPeriods();
    }

    private Statement getSelectedStatement()
    {
        return (statementSelector == null)
            ? (Statement) null
            : (Statement) statementSelector.getSelected();
    }

    public void addSelectionListener()
    {
        // A combo selection change fires both a DESELECTED and a SELECTED event. Only SELECTED is
        // forwarded, so the selector receives one update per change.
        periodCombo.addItemListener(
            new ItemListener()
            {
                public void itemStateChanged(
                    ItemEvent itemEvent)
                {
                    if (itemEvent.getStateChange() ==
                        ItemEvent.SELECTED)
                    {
                        statementSelector.setSelected(
                            periodCombo.getSelectedItem());
                    }
                }
            });
    }

    /**
     * Statement attach and detach need no action here; the panel reacts only to selection.
     */
    public void onAttach(
        StatementPeriod period)
    {
    }

    public void onDetach(
        StatementPeriod period)
    {
    }

    /**
     * Keeps the combo and both tables on the same statement.
     */
    public void onSelect(
        StatementPeriod period)
    {
        periodCombo.setSelectedItem(period);
        transactionTable.selectItem(period);
        summaryTable.selectItem(period);
    }
}

package unnamed;

import bank.account.Account;
import bank.account.Statement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.border.EmptyBorder;

/**
 * Main panel of the bank frame: the account list on the left and, on the right, one of two cards,
 * the statements of the selected account ("CARD_STATEMENT_PANEL") or the transactions of the
 * selected statement ("CARD_TRANSACTION_PANEL"). The account panel and the transaction panel are
 * stored under PROP_AP_AP and PROP_TP_TP, where their actions find them.
 */
public class CardPanel extends AppPanel {
    public JSplitPane splitPane;
    public JPanel cardPanel;
    public CardLayout cardLayout;
    public AccountPanel accountPanel;
    public StatementCard statementPanel;
    public TransactionPanel transactionPanel;

    public CardPanel(AppSettings context) {
        super(context);
    }

    public void buildLayout() {
        try {
            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            splitPane.setDividerSize(5);
            splitPane.setOneTouchExpandable(true);
            splitPane.setContinuousLayout(true);
            // The account list takes 20% of any extra width.
            splitPane.setResizeWeight(0.2);
        } catch (Throwable exception) {
            throw AppError.wrap("spP", exception);
        }

        try {
            accountPanel = new AccountPanel(context);
            context.put("PROP_AP_AP", accountPanel);
            splitPane.setLeftComponent(accountPanel);
        } catch (Throwable exception) {
            throw AppError.wrap("acP", exception);
        }

        try {
            statementPanel = new StatementCard();
        } catch (Throwable exception) {
            throw AppError.wrap("stP", exception);
        }

        try {
            transactionPanel = new TransactionPanel(context);
            context.put("PROP_TP_TP", transactionPanel);
        } catch (Throwable exception) {
            throw AppError.wrap("trP", exception);
        }

        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);
        cardPanel.add(statementPanel, "CARD_STATEMENT_PANEL");
        cardPanel.add(transactionPanel, "CARD_TRANSACTION_PANEL");
        splitPane.setRightComponent(cardPanel);

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
        setBorder(BorderFactory.createCompoundBorder(
            new EmptyBorder(1, 1, 1, 1),
            BorderFactory.createLoweredBevelBorder()));
        showCard("CARD_STATEMENT_PANEL");
    }

    /**
     * Shows the card of that name; the account menu support enables the transaction actions
     * while the transaction card is shown.
     */
    public void showCard(String name) {
        cardLayout.show(cardPanel, name);
        ((AccountMenuSupport) context.get("PROP_MSCA_AMS")).select(
            "CARD_TRANSACTION_PANEL".equals(name) ? 1 : 0);
    }

    /**
     * The statement card: the statements of the selected account, with add, edit and delete. The
     * selected row is the selected statement, which the transaction card shows.
     */
    public class StatementCard extends JPanel
        implements AccountChangeListener, StatementSelectionListener {
        private JLabel header;
        private StatementTablePanel statementTable;
        private CurrentItemTracker accountSelection;
        private Observer accountObserver;
        private StatementSelector statementSelection;

        public StatementCard() {
            // The layout is built before the selectors, so the header first shows no account.
            buildLayout();
            accountSelection = new CurrentItemTracker(context, this);
            accountSelection.start();
            statementSelection = new StatementSelector(context, this);
            statementSelection.start();
        }

        private void buildLayout() {
            statementTable = new StatementTablePanel(context, null, null);
            header = new JLabel();
            Font headerFont = header.getFont();
            header.setFont(new Font(headerFont.getName(), Font.BOLD,
                (int) (headerFont.getSize() * context.getUserDouble("user.title.size"))));
            updateHeader();

            Action[] actions = new Action[] {
                new AbstractAction(AppSettings.getIdResourceString("bank.14", "add.txt")) {
                    public void actionPerformed(ActionEvent e) {
                        addStatement();
                    }
                },
                new AbstractAction(AppSettings.getIdResourceString("bank.14", "edit.txt")) {
                    public void actionPerformed(ActionEvent e) {
                        editStatement();
                    }
                },
                new AbstractAction(AppSettings.getIdResourceString("bank.14", "delete.txt")) {
                    public void actionPerformed(ActionEvent e) {
                        deleteStatement();
                    }
                }
            };
            actions[0].putValue(Action.SHORT_DESCRIPTION, AppSettings.getIdResourceString("bank.14", "add.tip"));
            actions[1].putValue(Action.SHORT_DESCRIPTION, AppSettings.getIdResourceString("bank.14", "edit.tip"));
            actions[2].putValue(Action.SHORT_DESCRIPTION, AppSettings.getIdResourceString("bank.14", "delete.tip"));

            JToolBar toolBar = MenuBarBuilder.createToolBar();
            for (int i = 0; i < actions.length; i++) {
                toolBar.add(ActionComponentRegistry.createButton(actions[i])).setFocusable(false);
            }

            // The popup also works below the rows, on the scroll pane.
            MouseTracker tracker = new MouseTracker(context, actions);
            statementTable.getTable().addMouseListener(tracker);
            statementTable.getScrollPane().addMouseListener(tracker);

            GridFormPanel headerPanel = new GridFormPanel(header, toolBar);
            setLayout(new BorderLayout());
            add(headerPanel, BorderLayout.NORTH);
            add(statementTable, BorderLayout.CENTER);
        }

        /**
         * Adds a statement to the selected account. The dialog continues the latest statement:
         * it starts the day after that one ends, with its closing balance.
         */
        public void addStatement() {
            Account account = getSelectedAccount();
            if (account == null) {
                return;
            }
            int count = account.getNumOfStatements();
            Statement last = (count == 0) ? null : (Statement) account.getStatementList().get(count - 1);

            BankStatementDialog dialog = new BankStatementDialog(context,
                (MainApplication) context.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.add.mode"), last);
            dialog.show();

            if (!dialog.isCancelled()) {
                Statement statement = dialog.getStatement();
                account.addStatement(statement);
                account.getMonitor().notifyAllObservers();
                statementTable.showItem(statement);
            }
        }

        public void editStatement() {
            Account account = getSelectedAccount();
            Statement statement = (Statement) statementTable.getRowObject(statementTable.getSelectedRow());
            if (statement == null) {
                return;
            }

            BankStatementDialog dialog = new BankStatementDialog(context,
                (MainApplication) context.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.edit.mode"));
            dialog.showStatement(statement);
            dialog.show();

            if (!dialog.isCancelled()) {
                dialog.fillStatement(statement);
                statement.getMonitor().notifyAllObservers();
                // New dates can move the statement in the account's date order.
                account.sortPeriodList();
                account.getMonitor().notifyAllObservers();
                statementTable.showItem(statement);
            }
        }

        public void deleteStatement() {
            Account account = getSelectedAccount();
            // The row is taken first, so the row taking its place is selected afterwards.
            int row = statementTable.getSelectedRow();
            Statement statement = (Statement) statementTable.getRowObject(row);
            if (statement == null) {
                return;
            }

            String message = context.formatIdResourceString("bank.14",
                "dlg.confirm.delete", new String[] {statement.toString()});
            if (JOptionPane.showConfirmDialog(
                    (MainApplication) context.get("PROP_FRM_AF"),
                    message,
                    AppSettings.getIdResourceString("bank.14", "dlg.confirm.delete.title"),
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }

            account.deleteStatement(statement);
            account.getMonitor().notifyAllObservers();
            statementTable.removeRow(row);
            // With no row left no selection event comes, so the deleted statement is let go here.
            statementSelection.setSelected(statementTable.getRowObject(statementTable.getSelectedRow()));
        }

        private void updateHeader() {
            Account account = getSelectedAccount();
            header.setText(new StringBuffer()
                .append(AppSettings.getIdResourceString("bank.14", "header"))
                .append(account == null ? "" : account.getDisplayName())
                .toString());
        }

        private Account getSelectedAccount() {
            return (accountSelection == null) ? null : (Account) accountSelection.getSelected();
        }

        public String toString() {
            return "StatementCard";
        }

        public void createObserver() {
            accountObserver = new Observer() {
                public void update(Observable o, Object arg) {
                    updateHeader();
                }
            };
        }

        public void attachTo(PeriodicAccount account) {
            ((Account) account).getMonitor().addKeyObserver("ACCOUNT_NAME", accountObserver);
        }

        public void detachFrom(PeriodicAccount account) {
            ((Account) account).getMonitor().removeKeyObserver("ACCOUNT_NAME", accountObserver);
        }

        public void onAccountChanged(PeriodicAccount account) {
            updateHeader();
            statementTable.selectItem(account);
            // The statement selected so far belongs to the account left behind.
            if (statementSelection != null) {
                statementSelection.setSelected(null);
            }
        }

        /**
         * Keeps the selected statement in step with the selected row.
         */
        public void addSelectionListener() {
            statementTable.getTable().getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        if (e.getValueIsAdjusting()) {
                            return;
                        }
                        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                        if (lsm.isSelectionEmpty()) {
                            // An empty selection while the rows are replaced is only passing.
                            if (statementTable.getUpdateCount() > 0) {
                                return;
                            }
                            statementSelection.setSelected(null);
                        } else {
                            statementSelection.setSelected(
                                statementTable.getRowObject(lsm.getMinSelectionIndex()));
                        }
                    }
                });
        }

        public void onAttach(StatementPeriod newItem) {
        }

        public void onDetach(StatementPeriod oldItem) {
        }

        /**
         * A statement selected elsewhere (the transaction card's combo) gets its row selected.
         */
        public void onSelect(StatementPeriod selectedItem) {
            statementTable.selectRow(selectedItem);
        }
    }
}

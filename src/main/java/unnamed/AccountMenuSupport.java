package unnamed;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JToolBar;

/**
 * Account menu support of the bank frame (PROP_MSCA_AMS, the PanelSwitcher): the account and
 * transaction actions, the statement and transaction cards, the toolbars and trackers of
 * AccountPanel and TransactionPanel. select(card) turns the transaction actions off while the
 * statement card is shown, and they stay off while no statement is selected.
 */
public class AccountMenuSupport extends MenuSupport {

    private static final String[] ACCOUNT_KEYS = { "AMS_AAA", "AMS_EAA", "AMS_DAA" };
    private static final String[] TRANSACTION_KEYS = { "AMS_ATA", "AMS_ETA", "AMS_DTA", null, "MA_FIMA" };

    private int card;

    public AccountMenuSupport(AppSettings properties, ActionComponentRegistry items, ActionRegistry actions) {
        super(properties, items, actions);
    }

    public void initialize() {
        register("AMS_VSA", ShowStatementPanelAction.class, "ViewStatements16.gif", true);
        register("AMS_VTA", ShowTransactionsAction.class, "ViewTransactions16.gif", true);

        register("AMS_AAA", AddAccountAction.class, "AddAccount16.gif", true);
        register("AMS_EAA", EditAccountAction.class, "EditAccount16.gif", true);
        register("AMS_DAA", DeleteAccountAction.class, "DeleteAccount16.gif", true);

        register("AMS_ATA", AddTransactionAction.class, "Add16.gif", true);
        register("AMS_ETA", EditTransactionAction.class, "Edit16.gif", true);
        register("AMS_DTA", DeleteTransactionAction.class, "Delete16.gif", true);

        addMenuItem("ViewStatements", "AMS_VSA");
        addMenuItem("ViewTransactions", "AMS_VTA");
        addMenuItem("AccountAdd", "AMS_AAA");
        addMenuItem("AccountEdit", "AMS_EAA");
        addMenuItem("AccountDelete", "AMS_DAA");
        addMenuItem("TransactionAdd", "AMS_ATA");
        addMenuItem("TransactionEdit", "AMS_ETA");
        addMenuItem("TransactionDelete", "AMS_DTA");

        SelectedStatementObserver.getInstance(properties).addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                select(card);
            }
        });
    }

    /** Toolbar of AccountPanel. */
    public JToolBar getToolBar() {
        return createToolBar(ACCOUNT_KEYS);
    }

    public MouseTracker getMouseTracker() {
        return createTracker(ACCOUNT_KEYS);
    }

    /** Toolbar of TransactionPanel. */
    public JToolBar getTransactionToolBar() {
        return createToolBar(TRANSACTION_KEYS);
    }

    public MouseTracker getTracker() {
        return createTracker(TRANSACTION_KEYS);
    }

    /** Called when a card is shown: 0 statements, 1 transactions. */
    public void select(int card) {
        this.card = card;
        setEnabled(new String[] { "AMS_ATA", "AMS_ETA", "AMS_DTA" },
            card == 1 && SelectedStatementObserver.getInstance(properties).getStatement() != null);
    }
}

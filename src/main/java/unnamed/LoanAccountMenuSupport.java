package unnamed;

import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Loan account menu support (PROP_MSCA_LAMS): the actions of the loan frame's account list and of
 * its tabs (overview, statements, transactions, interest rates), their menu items, the panels'
 * toolbars and mouse trackers. The actions of a tab are enabled while that tab is shown and the
 * account or statement they work on is selected.
 */
public class LoanAccountMenuSupport extends MenuSupport {

    private static final String[] ACCOUNT_KEYS = { "LAMS_ALA", "LAMS_ELA", "LAMS_DLA" };
    private static final String[] STATEMENT_KEYS = { "LAMS_ALSA", "LAMS_LSEA", "LAMS_DLSA", null, "LAMS_PLSA" };
    private static final String[] TRANSACTION_KEYS = { "LAMS_ALTA", "LAMS_ELTA", "LAMS_DLTA", null, "MA_FIMA", null, "LAMS_PLTA" };
    private static final String[] RATE_KEYS = { "LAMS_ALIRA", "LAMS_ELIRA", "LAMS_DLIRA", null, "LAMS_CLIRA", null, "LAMS_PLIRA" };

    /** Index of the tab shown: 0 overview, 1 statements, 2 transactions, 3 interest rates. */
    private int selectedPanel;
    private boolean printable;
    /**
     * The selected account and statement, looked up in start(): the event thread must not read the
     * settings map while the start thread still writes it (a HashMap growing under a reader can
     * answer null for a key it holds).
     */
    private GuiObservable accountObservable;
    private SelectedStatementObserver statementObservable;

    public LoanAccountMenuSupport(AppSettings properties, ActionComponentRegistry items, ActionRegistry actions) {
        super(properties, items, actions);
    }

    public void start() {
        int mask = AppSettings.getShortcutKeyMask();

        // Tabs of the main split panel; MainSplitPanel takes the tab titles and icons from these.
        register(new ActionModel("LAMS_VWLNSMMYACT", AppPanelAction.class, "ViewLoanSummary16.gif",
                KeyStroke.getKeyStroke(KeyEvent.VK_1, mask | KeyEvent.ALT_MASK), true));
        register(new ActionModel("LAMS_VLSA", ShowAppPanelAction.class, "ViewLoanStatement16.gif",
                KeyStroke.getKeyStroke(KeyEvent.VK_2, mask | KeyEvent.ALT_MASK), true));
        register(new ActionModel("LAMS_VLTA", ShowLoanTransactionsAction.class, "ViewLoanTransaction16.gif",
                KeyStroke.getKeyStroke(KeyEvent.VK_3, mask | KeyEvent.ALT_MASK), true));
        register(new ActionModel("LAMS_VLIRA", ShowLoanInterestRatesAction.class, "ViewLoanInterestRate16.gif",
                KeyStroke.getKeyStroke(KeyEvent.VK_4, mask | KeyEvent.ALT_MASK), true));
        register("LAMS_DLAA", ToggleDividerAction.class, null, true);

        // Account list.
        register("LAMS_ALA", AddLoanAccountAction.class, "AddAccount16.gif", true);
        register("LAMS_ELA", EditLoanAccountAction.class, "EditAccount16.gif", false);
        register("LAMS_DLA", DeleteLoanAccountAction.class, "DeleteAccount16.gif", false);

        // Statements tab; LoanStatementPanel binds F2 to LAMS_LSEA.
        register("LAMS_ALSA", AddLoanStatementAction.class, "Add16.gif", false);
        register("LAMS_LSEA", EditLoanStatementAction.class, "Edit16.gif", false);
        register("LAMS_DLSA", DeleteLoanStatementAction.class, "Delete16.gif", false);

        // Transactions tab.
        register("LAMS_ALTA", AddLoanTransactionAction.class, "Add16.gif", false);
        register("LAMS_ELTA", EditLoanTransactionAction.class, "Edit16.gif", false);
        register("LAMS_DLTA", DeleteLoanTransactionAction.class, "Delete16.gif", false);

        // Interest rates tab.
        register("LAMS_ALIRA", AddInterestRateAction.class, "Add16.gif", false);
        register("LAMS_ELIRA", EditInterestRateAction.class, "Edit16.gif", false);
        register("LAMS_DLIRA", DeleteInterestRateAction.class, "Delete16.gif", false);
        register("LAMS_CLIRA", CopyInterestRatesAction.class, "CopyRates16.gif", false);

        // Print of the three tab panels through the edition's print facade (PROP_PRNTPRVFCD).
        PrintPreviewAction printFacade = (PrintPreviewAction) properties.get("PROP_PRNTPRVFCD");
        printable = printFacade != null && printFacade.isPrintable();
        register(new ActionModel("LAMS_PLSA", LazyPropertyAction.class, "PrintPanel16.gif", null, false).setArgument("PROP_LSP_LSP"));
        register(new ActionModel("LAMS_PLTA", LazyPropertyAction.class, "PrintPanel16.gif", null, false).setArgument("PROP_LTP_LTP"));
        register(new ActionModel("LAMS_PLIRA", LazyPropertyAction.class, "PrintPanel16.gif", null, false).setArgument("PROP_LIRP_LIRP"));

        addMenuItem("ViewLoanSummary", "LAMS_VWLNSMMYACT");
        addMenuItem("ViewLoanStatements", "LAMS_VLSA");
        addMenuItem("ViewLoanTransactions", "LAMS_VLTA");
        addMenuItem("ViewLoanInterestRates", "LAMS_VLIRA");
        addCheckBoxMenuItem("DisplayLoanAccounts", "LAMS_DLAA", true);

        addMenuItem("LoanAccountAdd", "LAMS_ALA");
        addMenuItem("LoanAccountEdit", "LAMS_ELA");
        addMenuItem("LoanAccountDelete", "LAMS_DLA");
        addMenuItem("LoanStatementAdd", "LAMS_ALSA");
        addMenuItem("LoanStatementEdit", "LAMS_LSEA");
        addMenuItem("LoanStatementDelete", "LAMS_DLSA");
        addMenuItem("LoanTransactionAdd", "LAMS_ALTA");
        addMenuItem("LoanTransactionEdit", "LAMS_ELTA");
        addMenuItem("LoanTransactionDelete", "LAMS_DLTA");
        addMenuItem("LoanRateAdd", "LAMS_ALIRA");
        addMenuItem("LoanRateEdit", "LAMS_ELIRA");
        addMenuItem("LoanRateDelete", "LAMS_DLIRA");
        addMenuItem("LoanRateCopy", "LAMS_CLIRA");

        // Follow the selected account and statement.
        Observer observer = new Observer() {
            public void update(Observable o, Object arg) {
                updateStates();
            }
        };
        accountObservable = GuiObservable.getInstance(properties);
        statementObservable = SelectedStatementObserver.getInstance(properties);
        accountObservable.addObserver(observer);
        statementObservable.addObserver(observer);
        selectPanel(0);
    }

    // ----------------------------------------------------------------- toolbars and trackers

    /** Toolbar of the transactions tab (LoanTransactionPanel). */
    public JToolBar getToolBar() {
        return createToolBar(TRANSACTION_KEYS);
    }

    public MouseTracker getMouseTracker() {
        return createTracker(TRANSACTION_KEYS);
    }

    /** Toolbar of the interest rates tab (LoanInterestRatePanel). */
    public JToolBar getInterestRateToolBar() {
        return createToolBar(RATE_KEYS);
    }

    public MouseTracker getInterestRateTracker() {
        return createTracker(RATE_KEYS);
    }

    public JToolBar getAccountToolBar() {
        return createToolBar(ACCOUNT_KEYS);
    }

    public MouseTracker getAccountTracker() {
        return createTracker(ACCOUNT_KEYS);
    }

    public JToolBar getStatementToolBar() {
        return createToolBar(STATEMENT_KEYS);
    }

    public MouseTracker getStatementTracker() {
        return createTracker(STATEMENT_KEYS);
    }

    // ----------------------------------------------------------------- tab selection

    /** Called when the tab with this index is shown. */
    public void selectPanel(int index) {
        selectedPanel = index;
        updateStates();
    }

    public void selectView(int index) {
        selectPanel(index);
    }

    private void updateStates() {
        // Observers may be told from another thread; the actions change on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateStates();
                }
            });
            return;
        }
        boolean account = accountObservable.getValue() != null;
        boolean statement = statementObservable.getValue() != null;
        actions.setActionEnabledByKeyDefault("LAMS_ELA", account);
        actions.setActionEnabledByKeyDefault("LAMS_DLA", account);
        setEnabled(new String[] { "LAMS_ALSA", "LAMS_LSEA", "LAMS_DLSA" }, selectedPanel == 1 && account);
        setEnabled(new String[] { "LAMS_ALTA", "LAMS_ELTA", "LAMS_DLTA" }, selectedPanel == 2 && statement);
        setEnabled(new String[] { "LAMS_ALIRA", "LAMS_ELIRA", "LAMS_DLIRA", "LAMS_CLIRA" }, selectedPanel == 3 && account);
        actions.setActionEnabledByKeyDefault("LAMS_PLSA", printable && selectedPanel == 1);
        actions.setActionEnabledByKeyDefault("LAMS_PLTA", printable && selectedPanel == 2);
        actions.setActionEnabledByKeyDefault("LAMS_PLIRA", printable && selectedPanel == 3);
    }
}

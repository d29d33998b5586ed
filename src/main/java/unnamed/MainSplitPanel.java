/*
 * Main loan view: a horizontal split with the loan account list on the left and a tabbed pane of
 * overview, statement, transaction and interest-rate panels on the right. buildLayout creates
 * every part, publishes the panels in the shared context for other components, and wraps each
 * step's failure in an AppError tagged with that step. The left side counts as hidden when the
 * divider sits below 5 pixels. A listener and syncDividerWithMenu keep the "DisplayLoanAccounts"
 * check box menu item agreeing with that state.
 */
package unnamed;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MainSplitPanel extends AppPanel {
    private boolean initialized = true;
    public JTabbedPane tabbedPane = new JTabbedPane();
    public JSplitPane splitPane;
    public LoanAccountPanel leftPanel;
    public OverviewPanel overviewPanel;
    public LoanInterestRatePanel interestRatePanel;
    public LoanTransactionPanel transactionPanel;
    public LoanStatementPanel statementPanel;

    public MainSplitPanel(AppSettings aContext) {
        super(aContext);
    }

    public void buildLayout() {
        // create split pane
        try {
            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            splitPane.setDividerSize(5);
            splitPane.setOneTouchExpandable(false);
            splitPane.setContinuousLayout(true);
            // The left side takes 20% of any extra width when the window is resized.
            splitPane.setResizeWeight(0.2);

            // Configure the collapse/expand listener
            splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,
                    new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent evt) {
                            JSplitPane sp = (JSplitPane) evt.getSource();
                            JCheckBoxMenuItem mi = (JCheckBoxMenuItem) ((JMenuItem)
                                    ((MenuBarBuilder) context.get("PROP_MS_AMS")).
                                    getButton("DisplayLoanAccounts")).getComponent();
                            // Divider positions 0 to 4 count as collapsed and uncheck the menu
                            // item; 5 or more check it, and the item is changed only when it
                            // disagrees.
                            if ((mi.isSelected() == true) && (sp.getDividerLocation() < 5)) {
                                mi.setSelected(false);
                            } else if ((mi.isSelected() == false) && (sp.getDividerLocation() > 4)) {
                                mi.setSelected(true);
                            }
                        }
                    });
        } catch (Throwable exception) {
            // Every step throws rather than continuing, so a failure leaves the later parts
            // unbuilt.
            throw (AppError.wrap("spP", exception));
        }

        // create left panel component
        try {
            // A left panel already published under this key is taken out of the split pane before
            // the new one replaces it in both places.
            leftPanel = (LoanAccountPanel)
                    context.get("PROP_LAP_LAP");
            if (leftPanel != null) {
                splitPane.remove(leftPanel);
            }

            leftPanel = new LoanAccountPanel(context);
            splitPane.setLeftComponent(leftPanel);
            // Published so other components can find the current left panel under this key.
            context.put("PROP_LAP_LAP", leftPanel);
        } catch (Throwable exception) {
            throw AppError.wrap("acP", exception);
        }

        // create components
        try {
            overviewPanel = new OverviewPanel(context, tabbedPane);
        } catch (Throwable exception) {
            throw AppError.wrap("acsP", exception);
        }

        try {
            interestRatePanel = new LoanInterestRatePanel(context);
            context.put("PROP_LIRP_LIRP", interestRatePanel);
        } catch (Throwable exception) {
            throw AppError.wrap("irP", exception);
        }

        try {
            statementPanel = new LoanStatementPanel(context);
            context.put("PROP_LSP_LSP", statementPanel);
        } catch (Throwable exception) {
            throw AppError.wrap("stP", exception);
        }

        try {
            transactionPanel = new LoanTransactionPanel(context);
            context.put("PROP_LTP_LTP", transactionPanel);
        } catch (Throwable exception) {
            throw AppError.wrap("trP", exception);
        }

        // configure tabbed pane
        try {
            ActionRegistry ar = ((MenuBarBuilder) context.
                    get("PROP_MS_AMS")).getContext();

            tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

            // Tabs are added in a fixed order, so overview is index 0, statements 1, transactions
            // 2 and interest rates 3; indices passed to selectTab and reported by the change
            // listener follow this order. Each tab's title, icon and tooltip come from the
            // matching registered action.
            Action a = ar.getAction("LAMS_VWLNSMMYACT");
            tabbedPane.addTab(
                    (String) a.getValue(Action.NAME),
                    (Icon) a.getValue(Action.SMALL_ICON),
                    overviewPanel,
                    (String) a.getValue(Action.SHORT_DESCRIPTION));

            a = ar.getAction("LAMS_VLSA");
            tabbedPane.addTab(
                    (String) a.getValue(Action.NAME),
                    (Icon) a.getValue(Action.SMALL_ICON),
                    statementPanel,
                    (String) a.getValue(Action.SHORT_DESCRIPTION));

            a = ar.getAction("LAMS_VLTA");
            tabbedPane.addTab(
                    (String) a.getValue(Action.NAME),
                    (Icon) a.getValue(Action.SMALL_ICON),
                    transactionPanel,
                    (String) a.getValue(Action.SHORT_DESCRIPTION));

            a = ar.getAction("LAMS_VLIRA");
            tabbedPane.addTab(
                    (String) a.getValue(Action.NAME),
                    (Icon) a.getValue(Action.SMALL_ICON),
                    interestRatePanel,
                    (String) a.getValue(Action.SHORT_DESCRIPTION));

            tabbedPane.addChangeListener(new ChangeListener() {
                // Each tab switch is reported to the loan account menu support with the new index.
                public void stateChanged(ChangeEvent e) {
                    ((LoanAccountMenuSupport) context.get("PROP_MSCA_LAMS")).
                        selectPanel(tabbedPane.getSelectedIndex());

                    // The overview is refreshed whenever its tab becomes selected, so it is
                    // brought up to date each time it is shown.
                    if (tabbedPane.getSelectedIndex() == 0) {
                        overviewPanel.refresh();
                    }
                }
            });

            splitPane.setRightComponent(tabbedPane);
        } catch (Throwable exception) {
            throw (AppError.wrap("tbbdP", exception));
        }

        // layout components
        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
        setBorder(BorderFactory.createCompoundBorder(
            new EmptyBorder(1, 1, 1, 1),
            BorderFactory.createLoweredBevelBorder()));
        // Runs after the split pane is in place, so the menu item's initial state sets the
        // divider.
        syncDividerWithMenu();
        refresh();
    }

    public void refresh() {
        repaint();
    }

    public void selectTab(int index) {
        tabbedPane.setSelectedIndex(index);
    }

    public void toggleDivider() {
        // A collapsed divider (below 5) is restored to the preferred sizes; otherwise it moves to
        // 1, which the divider listener then reports by unchecking the menu item.
        if (splitPane.getDividerLocation() < 5) {
            splitPane.resetToPreferredSizes();
        } else {
            splitPane.setDividerLocation(1);
        }
    }

    public void syncDividerWithMenu() {
        JCheckBoxMenuItem mi = (JCheckBoxMenuItem) ((JMenuItem)
                ((MenuBarBuilder) context.get("PROP_MS_AMS")).
                getButton("DisplayLoanAccounts")).getComponent();

        // The menu item wins: checked with a collapsed divider expands it, unchecked collapses it
        // to 1, and checked with a visible divider leaves it where it is.
        if ((mi.isSelected() == true) && (splitPane.getDividerLocation() < 5)) {
            splitPane.resetToPreferredSizes();
        } else if (mi.isSelected() == false) {
            splitPane.setDividerLocation(1);
        }
    }
}

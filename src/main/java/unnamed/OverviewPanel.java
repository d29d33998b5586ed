package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import lnn.data.account.LoanAccount;

/**
 * The overview tab: a summary of the selected loan account (LoanUtils.createLoanSummary), that is
 * the latest closing balance and its date, the start and end of the loan, the years elapsed and
 * remaining, and the rate in force at the latest statement.
 */
public class OverviewPanel extends JPanel implements AccountChangeListener
{
    private AppSettings context;
    private JTabbedPane tabbedPane;
    private JLabel headerLabel;
    private JLabel balanceLabel = new JLabel();
    private JLabel balanceDateLabel = new JLabel();
    private JLabel startDateLabel = new JLabel();
    private JLabel endDateLabel = new JLabel();
    private JLabel yearsElapsedLabel = new JLabel();
    private JLabel yearsRemainingLabel = new JLabel();
    private JLabel rateLabel = new JLabel();
    private CurrentItemTracker accountSelection;
    private Observer accountObserver;

    public OverviewPanel(AppSettings context, JTabbedPane tabbedPane)
    {
        this.context = context;
        this.tabbedPane = tabbedPane;
        buildLayout();
        // Started after the layout, because the tracker reports the current account at once.
        accountSelection = new CurrentItemTracker(context, this);
        accountSelection.start();
    }

    private void buildLayout()
    {
        headerLabel = new JLabel();
        headerLabel.setIcon(context.loadAltImageIcon("ViewLoanSummary24.gif"));
        Font headerFont = headerLabel.getFont();
        // The title size is scaled by the user factor and truncated, as in the other tabs.
        headerLabel.setFont(new Font(headerFont.getName(), Font.BOLD,
            (int)(headerFont.getSize() * context.getUserDouble("user.title.size"))));

        FormPanel formPanel = new FormPanel();
        formPanel.addRow(AppSettings.getIdResourceString("lnn.13", "balance.txt"), balanceLabel);
        formPanel.addRow(AppSettings.getIdResourceString("lnn.13", "balance.date.txt"), balanceDateLabel);
        formPanel.addRow(AppSettings.getIdResourceString("lnn.13", "start.date.txt"), startDateLabel);
        formPanel.addRow(AppSettings.getIdResourceString("lnn.13", "end.date.txt"), endDateLabel);
        formPanel.addRow(AppSettings.getIdResourceString("lnn.13", "years.elapsed.txt"), yearsElapsedLabel);
        formPanel.addRow(AppSettings.getIdResourceString("lnn.13", "years.remaining.txt"), yearsRemainingLabel);
        formPanel.addRow(AppSettings.getIdResourceString("lnn.13", "rate.txt"), rateLabel);

        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        headerPanel.add(headerLabel, BorderLayout.CENTER);

        setLayout(new BorderLayout());
        add(headerPanel, BorderLayout.NORTH);
        add(formPanel, BorderLayout.CENTER);
    }

    /**
     * Shows the summary of the selected account; with no account every value is empty.
     */
    public void refresh()
    {
        LoanAccount account = getSelectedAccount();
        headerLabel.setText(AppSettings.getIdResourceString("lnn.13", "header")
            + (account == null ? "" : account.getDisplayName()));
        LoanUtils.LoanSummary summary = LoanUtils.createLoanSummary(account);
        if (summary == null)
        {
            balanceLabel.setText("");
            balanceDateLabel.setText("");
            startDateLabel.setText("");
            endDateLabel.setText("");
            yearsElapsedLabel.setText("");
            yearsRemainingLabel.setText("");
            rateLabel.setText("");
        }
        else
        {
            balanceLabel.setText(summary.formatTotal());
            balanceDateLabel.setText(summary.formatSummaryDate());
            // The summary gives out the balance, its date, the years remaining and the rate; the
            // start, end and years elapsed come from the same LoanUtils rules.
            long startDateMs = account.getStartDateMs();
            long endDateMs = LoanUtils.computeEndDate(startDateMs, account.getLoanTerm());
            double yearsElapsed = LoanUtils.yearsBetween(PeriodUtils.buildSummary(account).getEndDateMs(),
                startDateMs, account.getLoanTerm());
            startDateLabel.setText(startDateMs == 0L ? "" : AppSettings.formatDateMillis(startDateMs));
            endDateLabel.setText(endDateMs == 0L ? "" : AppSettings.formatDateMillis(endDateMs));
            // A negative value is the "no date" sentinel of yearsBetween.
            yearsElapsedLabel.setText(yearsElapsed < 0.0 ? "" : AppSettings.formatNumber(yearsElapsed));
            yearsRemainingLabel.setText(summary.formatYears());
            rateLabel.setText(summary.hasNoRate() ? "" : summary.formatRate());
        }
    }

    public String toString()
    {
        return "OverviewPanel";
    }

    private LoanAccount getSelectedAccount()
    {
        // Null until the tracker exists.
        return (accountSelection == null) ? null : (LoanAccount)accountSelection.getSelected();
    }

    public void createObserver()
    {
        // A change of the account while the overview is shown refreshes it; otherwise the tab
        // is refreshed when it is selected.
        accountObserver = new Observer()
        {
            public void update(Observable o, Object arg)
            {
                if (tabbedPane.getSelectedComponent() == OverviewPanel.this)
                    refresh();
            }
        };
    }

    public void attachTo(PeriodicAccount account)
    {
        ((LoanAccount)account).getMonitor().addObserver(accountObserver);
    }

    public void detachFrom(PeriodicAccount account)
    {
        ((LoanAccount)account).getMonitor().removeObserver(accountObserver);
    }

    public void onAccountChanged(PeriodicAccount account)
    {
        refresh();
    }
}

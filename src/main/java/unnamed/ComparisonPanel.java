/*
 * Lays out a comparison report with a header above a comparison table, creating a default table
 * and a default header when either argument is null.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ComparisonPanel extends JPanel {
    private AppSettings context;
    private ReportHeader headerPanel;
    private ComparisonTablePanel contentPanel;
    private ComparisonData dataSource;

    public ComparisonPanel(AppSettings appSettings, ComparisonData comparisonData, ComparisonTablePanel comparisonTablePanel, ReportHeader reportHeader) {
        this.context = appSettings;
        this.dataSource = comparisonData;
        this.contentPanel = comparisonTablePanel != null ? comparisonTablePanel : new ComparisonTablePanel(appSettings, comparisonData, null);
        this.headerPanel = reportHeader != null ? reportHeader : new ReportHeader(appSettings, comparisonData, "COMPARISON REPORT");
        // The mouse tracker comes from the shared settings; any failure here, such as a missing
        // entry, is swallowed, so the panel is still built, only without that mouse listener.
        try {
            MouseTracker mouseTracker = ((FrameMenuSupport) this.context.get("PROP_MSCA_FRMEMNSTCTR")).getMouseTracker();
            this.contentPanel.getTable().addMouseListener(mouseTracker);
        } catch (Exception e) {
        }
        setLayout(new BorderLayout());
        add(this.headerPanel, BorderLayout.NORTH);
        add(this.contentPanel, BorderLayout.CENTER);
    }

    public String toString() {
        return "ComparisonPanel";
    }
}

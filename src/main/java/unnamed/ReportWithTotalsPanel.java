package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The body of a report dialog: the report's header (its title and filter) above its content, and
 * the totals line below when the report has totals.
 */
public class ReportWithTotalsPanel extends JPanel
{
    public AppSettings context;
    public ReportView view;

    public ReportWithTotalsPanel(AppSettings context, ReportView view)
    {
        super(new BorderLayout(5, 5));
        this.context = context;
        this.view = view;
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        if (view.getNorthComponent() != null)
        {
            add(view.getNorthComponent(), BorderLayout.NORTH);
        }
        if (view.getCenterComponent() != null)
        {
            add(view.getCenterComponent(), BorderLayout.CENTER);
        }
        if (view.hasTotals())
        {
            add(new JLabel(view.translate("totals")), BorderLayout.SOUTH);
        }
    }
}

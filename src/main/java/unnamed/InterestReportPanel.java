package unnamed;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * A report panel whose rows are built from the start and end dates, the
 * tolerance and the effective date.
 */

public class InterestReportPanel extends AbstractFilterPanel {

    public InterestReportPanel(AppSettings context) {
        super(context, "lnn.14");
    }

    public JComponent createFilterComponent() {
        // Load the column renderer from the context
        ColumnRenderer mainFilter = (ColumnRenderer) context.get(
                "PROP_ADVLNRPTFCD");
        // The renderer must already be registered in the context. Otherwise building the filter
        // fails with a RuntimeException.
        if (mainFilter == null)
            throw new RuntimeException("RCRM.cTP oAF null");

        // Create the report component with the tolerance value
        return mainFilter.createTotalComponent(context, tolerance);
    }

    /**
     * Create the rows for our table from the current filter.
     *
     * @return Collection of rows
     */
    public Collection createRows() {
        // Unlike the loan report, the rows here also depend on the tolerance and the effective
        // date.
        return accountModel.buildRows(startDate, endDate, tolerance,
                                      effectiveDate);
    }

    public boolean canSwitchAccount() {
        return false;
    }

    public String translate(String tag) {
        return context.getIdResourceString(resourcePrefix, tag);
    }

}

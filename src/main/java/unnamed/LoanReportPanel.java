package unnamed;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * A report panel whose rows are built from the start and end dates.
 */

public class LoanReportPanel extends AbstractFilterPanel {

    public LoanReportPanel(AppSettings context) {
        super(context, "lnn.12");
    }

    public boolean hasTolerance() {
        return false;
    }

    public boolean canSwitchAccount() {
        return false;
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
        return mainFilter.createComponent(context, tolerance);
    }

    /**
     * Create the rows for our table from the current filter.
     *
     * @return Collection of rows
     */
    public Collection createRows() {
        // Only the date range shapes the rows, consistent with hasTolerance and hasEffectiveDate
        // returning false.
        return accountModel.buildRows(startDate, endDate);
    }

    public boolean hasEffectiveDate() {
        return (false);
    }

    public String translate(String key) {
        return context.getIdResourceString(resourcePrefix, key);
    }

}

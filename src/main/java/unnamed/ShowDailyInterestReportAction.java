/*
 * Shows the ReportViewDialog kept in the context under PROP_DLYINT_RPT, asking the main frame to
 * open it first when it is absent; if it is still missing, nothing is shown.
 */
package unnamed;

import java.awt.event.ActionEvent;

// ShowDailyInterestReportAction
//
public class ShowDailyInterestReportAction extends BoundAction {
    public void actionPerformed(ActionEvent e) {
        ReportViewDialog reportDialog = (ReportViewDialog) context.get("PROP_DLYINT_RPT");

        if (reportDialog == null) {
            ((MainFrame) context.get("PROP_FRM_AF")).openDialog("PROP_DLYINT_RPT");
            reportDialog = (ReportViewDialog) context.get("PROP_DLYINT_RPT");
        } // end if

        if (reportDialog != null)
            reportDialog.show();
    } // end method actionPerformed
} // end class ShowDailyInterestReportAction

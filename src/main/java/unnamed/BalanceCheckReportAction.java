/*
 * Shows the report dialog kept in the shared context under a fixed key, first asking the main
 * frame to open it when absent; shows nothing if still absent.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class BalanceCheckReportAction extends BoundAction {
    public void actionPerformed(ActionEvent e) {
        ReportViewDialog result = (ReportViewDialog) context.get("PROP_BALCHK_RPT");

        if (result == null) {
            ((MainFrame) context.get("PROP_FRM_AF")).openDialog("PROP_BALCHK_RPT");
            result = (ReportViewDialog) context.get("PROP_BALCHK_RPT");
        }

        if (result != null)
            result.show();
    }
}

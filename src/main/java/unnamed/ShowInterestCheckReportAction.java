/*
 * Shows the report dialog stored in the context under its key. If it is absent, the main frame is
 * asked to open it and the key is read again.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ShowInterestCheckReportAction extends BoundAction
{
    public void actionPerformed(ActionEvent actionEvent)
    {
        ReportViewDialog reportDialog = (ReportViewDialog)context.get("PROP_INTCHK_RPT");
        if (reportDialog == null)
        {
            MainFrame frame = (MainFrame)context.get("PROP_FRM_AF");
            frame.openDialog("PROP_INTCHK_RPT");
            reportDialog = (ReportViewDialog)context.get("PROP_INTCHK_RPT");
        }
        // The dialog is shown only if the second lookup found it.
        if (reportDialog != null)
        {
            reportDialog.show();
        }
    }
}

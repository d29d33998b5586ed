/*
 * Shows the yearly totals dialog, first asking the main frame to open it when the context does not
 * hold one yet.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ShowYearlyTotalsAction extends BoundAction
{
    
    public void actionPerformed(ActionEvent evt)
    {
        ReportDialog dialog = (ReportDialog)context.get("PROP_YT_YRTLS");
        if (dialog == null)
        {
            MainFrame frame = (MainFrame)context.get("PROP_FRM_AF");
            frame.openDialog("PROP_YT_YRTLS");
            dialog = (ReportDialog)context.get("PROP_YT_YRTLS");
        }
        // Checked again so that, if nothing is stored under the key even after openDialog, nothing
        // is shown instead of throwing.
        if (dialog != null)
        {
            dialog.show();
        }
    }
}

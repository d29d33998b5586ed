/*
 * Shows the report frame stored in the shared context under a fixed key. If it is not there yet,
 * the main frame is asked to open it and the context is read again; nothing is shown if it is
 * still missing.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ShowDialogAction extends BoundAction
{
    @Override
    public void actionPerformed(
        ActionEvent evt)
    {
        ReportFrame dlg =
            (ReportFrame) context.get("PROP_YCD_YCD");

        if (dlg == null)
        {
            ((MainFrame) context.get("PROP_FRM_AF")).openDialog("PROP_YCD_YCD");
            dlg =
                (ReportFrame) context.get("PROP_YCD_YCD");
        }

        if (dlg != null)
        {
            dlg.show();
        }
    }
}

/*
 * Shows the payment plan report dialog and has the main frame create it on first use.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action to open the payment plan report dialog.
 */
public class OpenPaymentPlanAction extends BoundAction {

    public void actionPerformed(ActionEvent e) {
        ReportViewDialog dialog = (ReportViewDialog) context.get(
                "PROP_PYTPLN_RPT");
        if (dialog == null) {
            MainFrame mainFrame = (MainFrame) context.get(
                    "PROP_FRM_AF");
            // After openDialog the context is read again under the same key.
            mainFrame.openDialog("PROP_PYTPLN_RPT");
            dialog = (ReportViewDialog) context.get("PROP_PYTPLN_RPT");
        }
        // If nothing was registered, the action does nothing.
        if (dialog != null) {
            dialog.show();
        }
    }
}

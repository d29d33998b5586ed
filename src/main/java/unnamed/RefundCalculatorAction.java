/*
 * Looks up the dialog kept in the settings under PROP_RFNDCLCTR_RPT, and has the main frame create
 * it first when none is stored yet.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Opens the refund calculator report dialog.
 */
public class RefundCalculatorAction extends BoundAction {

    public void actionPerformed(ActionEvent e) {
        ReportViewDialog dialog = (ReportViewDialog) context.get("PROP_RFNDCLCTR_RPT");

        if (dialog == null) {
            ((MainFrame) context.get("PROP_FRM_AF")).openDialog("PROP_RFNDCLCTR_RPT");
            dialog = (ReportViewDialog) context.get("PROP_RFNDCLCTR_RPT");
        }

        // If openDialog stored nothing under that key, the dialog is still null and nothing is
        // shown.
        if (dialog != null)
            dialog.show();
    }
}

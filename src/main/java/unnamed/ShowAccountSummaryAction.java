/*
 * Shows the AccountSummaryDialog kept in the context under PROP_BYCD_BYRCMP, asking the main frame
 * to open it first when it is absent; if it is still missing, nothing is shown.
 */
package unnamed;

import java.awt.event.ActionEvent;

//
// ShowAccountSummaryAction
//
public class ShowAccountSummaryAction extends BoundAction {
    public void actionPerformed(ActionEvent e) {
        AccountSummaryDialog reportDialog = (AccountSummaryDialog) context.get("PROP_BYCD_BYRCMP");

        if (reportDialog == null) {
            ((MainFrame) context.get("PROP_FRM_AF")).openDialog("PROP_BYCD_BYRCMP");
            reportDialog = (AccountSummaryDialog) context.get("PROP_BYCD_BYRCMP");
        } // end if

        if (reportDialog != null)
            reportDialog.show();
    } // end method actionPerformed
} // end class ShowAccountSummaryAction

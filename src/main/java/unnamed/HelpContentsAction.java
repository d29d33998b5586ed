package unnamed;

import java.awt.event.ActionEvent;

/**
 * Shows the help dialog at the topic stored by HelpDialog.storeContext (help contents when none).
 */
public class HelpContentsAction extends BoundAction {

    public void actionPerformed(ActionEvent e) {
        // The dialog is created on first use: the main frame opens it and registers it under the
        // same key. If it is still absent, nothing is shown.
        HelpDialog dialog = (HelpDialog) context.get("PROP_HD_HD");
        if (dialog == null) {
            ((MainFrame) context.get("PROP_FRM_AF")).openDialog("PROP_HD_HD");
            dialog = (HelpDialog) context.get("PROP_HD_HD");
        }
        if (dialog != null) {
            dialog.show();
        }
    }
}

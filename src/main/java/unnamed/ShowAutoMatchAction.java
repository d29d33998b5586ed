/*
 * Shows the auto-match dialog, asking the main frame to open it first when the context holds none
 * under PROP_AMD_AMD.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Opens the auto-match dialog (PROP_AMD_AMD), which matches transactions to categories.
 */
public class ShowAutoMatchAction extends BoundAction {

    public void actionPerformed(ActionEvent e) {
        ExecuteDialog dialog = (ExecuteDialog) context.get("PROP_AMD_AMD");
        if (dialog == null) {
            ((MainFrame) context.get("PROP_FRM_AF")).openDialog("PROP_AMD_AMD");
            // Read back from the context after openDialog; if it is still absent, the check below
            // shows nothing.
            dialog = (ExecuteDialog) context.get("PROP_AMD_AMD");
        }
        if (dialog != null) {
            dialog.show();
        }
    }
}

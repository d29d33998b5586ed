/*
 * Shows the statement comparison dialog, asking the main frame to create it the first time.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action to open the comparison dialog
 */
public class OpenComparisonAction extends BoundAction {

    public void actionPerformed(ActionEvent e) {
        StatementComparisonDialog dialog =
            (StatementComparisonDialog) context.get("PROP_BSC_BSTCMP");
        // When the context holds no dialog yet, openDialog is expected to register one under the
        // same key, so the key is read again.
        if (dialog == null) {
            MainFrame mainFrame = (MainFrame) context.get(
                                                  "PROP_FRM_AF");
            mainFrame.openDialog("PROP_BSC_BSTCMP");
            dialog = (StatementComparisonDialog) context.get("PROP_BSC_BSTCMP");
        }
        // Covers the case where openDialog left nothing registered.
        if (dialog != null) {
            dialog.show();
        }
    }
}

package unnamed;

import java.awt.event.ActionEvent;

/**
 * Shows the tip of the day dialog.
 */
public class TipOfTheDayAction extends BoundAction {

    public void actionPerformed(ActionEvent e) {
        // Opened on first use through the main frame, then read back from the context.
        TipOfTheDayDialog dialog = (TipOfTheDayDialog) context.get("PROP_TPOTDD_TPOTDD");
        if (dialog == null) {
            ((MainFrame) context.get("PROP_FRM_AF")).openDialog("PROP_TPOTDD_TPOTDD");
            dialog = (TipOfTheDayDialog) context.get("PROP_TPOTDD_TPOTDD");
        }
        if (dialog != null) {
            dialog.show();
        }
    }
}

package unnamed;

import java.awt.event.ActionEvent;

/**
 * Deletes the selected rate in the loan interest rate panel.
 */
public class DeleteInterestRateAction extends BoundAction {

    public void actionPerformed(ActionEvent ae) {
        // Does nothing when no rate panel is registered.
        LoanInterestRatePanel panel = (LoanInterestRatePanel) context.get("PROP_LIRP_LIRP");
        if (panel != null) {
            panel.deleteSelectedRate();
        }
    }
}

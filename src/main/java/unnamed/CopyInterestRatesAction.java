package unnamed;

import java.awt.event.ActionEvent;

/**
 * Copies the rates of another account into the selected account (the copy rates dialog).
 */
public class CopyInterestRatesAction extends BoundAction {

    public void actionPerformed(ActionEvent ae) {
        // Does nothing when no rate panel is registered.
        LoanInterestRatePanel panel = (LoanInterestRatePanel) context.get("PROP_LIRP_LIRP");
        if (panel != null) {
            panel.openRateSettings();
        }
    }
}

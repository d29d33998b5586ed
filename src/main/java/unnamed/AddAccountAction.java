/*
 * Starts adding an account on the account panel found in the context, if any.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AddAccountAction extends BoundAction {
    public void actionPerformed(ActionEvent ae) {
        AccountPanel panel = (AccountPanel) context.get("PROP_AP_AP");
        if (panel != null) {
            panel.addAccount();
        }
    }
}

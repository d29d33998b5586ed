/*
 * Shows the InfoDialog stored in the context under PROP_AD_AD; that entry must be registered
 * before this action runs.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ShowAboutAction extends BoundAction {

    public void actionPerformed(ActionEvent e) {
        InfoDialog infoDlg = (InfoDialog) context.get("PROP_AD_AD");
        infoDlg.show();
    }
}

package unnamed;

import java.awt.event.ActionEvent;

//
// ShowAppPanelAction
//
public class ShowAppPanelAction extends BoundAction {
    public void actionPerformed(ActionEvent e) {
        // Nothing happens when no panel is registered. Otherwise tab index 1 is selected.
        MainSplitPanel msp = (MainSplitPanel) context.get("PROP_APP_PANEL");

        if (msp != null)
            msp.selectTab(1);
    } // end method actionPerformed
} // end class ShowAppPanelAction

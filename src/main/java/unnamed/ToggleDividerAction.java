/*
 * Toggles the divider of the main split panel stored in the shared context, if one is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ToggleDividerAction extends BoundAction {
  public void actionPerformed(ActionEvent source) {
    MainSplitPanel panel=(MainSplitPanel)this.context.get("PROP_APP_PANEL");
    if(panel!=null) {
      panel.toggleDivider();
    }
  }
}

/*
 * Switches the main split panel stored in the shared context to tab index 3, if one is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ShowLoanInterestRatesAction extends BoundAction {
  public void actionPerformed(ActionEvent source) {
    MainSplitPanel panel=(MainSplitPanel)this.context.get("PROP_APP_PANEL");
    if(panel!=null) {
      panel.selectTab(3);
    }
  }
}

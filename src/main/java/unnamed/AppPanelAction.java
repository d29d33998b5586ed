/*
 * Switches the panel registered under PROP_APP_PANEL to its first tab, and does nothing when no
 * panel is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AppPanelAction extends BoundAction {
	
	public void actionPerformed(ActionEvent e) {
		MainSplitPanel smp = (MainSplitPanel) context
				.get("PROP_APP_PANEL");
		if (smp != null) {
			smp.selectTab(0);
		}
	}
}

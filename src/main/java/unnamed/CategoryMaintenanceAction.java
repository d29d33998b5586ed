/*
 * Shows the category maintenance dialog; when the settings hold none, it first asks the main frame
 * to open one and then reads it again.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class CategoryMaintenanceAction extends BoundAction {
	public void actionPerformed(ActionEvent e) {
		CategoryDialog dialog = (CategoryDialog)context.get("PROP_PARENT_CATEGORY_MAINTENANCE");
		if (dialog == null) {
			((MainFrame)context.get("PROP_FRM_AF")).openDialog("PROP_PARENT_CATEGORY_MAINTENANCE");
			dialog = (CategoryDialog)context.get("PROP_PARENT_CATEGORY_MAINTENANCE");
		}
		if(dialog != null) {
			dialog.show();
		}
	}
}

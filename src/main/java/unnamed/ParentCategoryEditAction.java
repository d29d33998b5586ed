/*
 * Edits a category through the panel registered under PROP_PARENT_CATEGORY_PANEL, and does nothing
 * when no panel is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ParentCategoryEditAction extends BoundAction {
	
	public void actionPerformed(ActionEvent e) {
		CategoryManagerPanel pcp = (CategoryManagerPanel) context
				.get("PROP_PARENT_CATEGORY_PANEL");
		if (pcp != null) {
			pcp.editCategory();
		}
	}
}

/*
 * Deletes a category through the list panel registered under PROP_CMP_CP, and does nothing when no
 * panel is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class DeleteCategoryAction extends BoundAction {
	
	public void actionPerformed(ActionEvent e) {
		CategoryListPanel cp = (CategoryListPanel) context
				.get("PROP_CMP_CP");
		if (cp != null) {
			cp.deleteCategory();
		}
	}
}

package unnamed;

import java.awt.event.ActionEvent;

public class ParentCategoryAction extends AppAction {
	
	public void actionPerformed(ActionEvent e) {
		ParentCategoryPanel pcp = (ParentCategoryPanel) context
				.get("PROP_PARENT_CATEGORY_PANEL");
		// Does nothing when no panel is registered under PROP_PARENT_CATEGORY_PANEL.
		if (pcp != null) {
			pcp.editCategory();
		}
	}
}

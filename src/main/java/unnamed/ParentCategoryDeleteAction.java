/*
 * Deletes the selected category through the parent category panel found in the context. When no
 * panel is registered, nothing happens.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ParentCategoryDeleteAction extends BoundAction {

    /**
     * Deletes the selected category
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        CategoryManagerPanel categoryPanel = (CategoryManagerPanel)
                context.get("PROP_PARENT_CATEGORY_PANEL");
        if (categoryPanel != null) {
            categoryPanel.deleteCategory();
        }
    }
}

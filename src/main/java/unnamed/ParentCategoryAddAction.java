/*
 * Adds a category through the category manager panel registered under the parent category key, and
 * does nothing when none is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ParentCategoryAddAction extends BoundAction {
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        CategoryManagerPanel categoryManagerPanel = (CategoryManagerPanel) this.context.get("PROP_PARENT_CATEGORY_PANEL");
        if (categoryManagerPanel != null) {
            categoryManagerPanel.addCategory();
        }
    }
}

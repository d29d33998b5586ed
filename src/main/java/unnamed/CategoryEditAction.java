package unnamed;

import java.awt.event.ActionEvent;

/**
 * Responsible for editing the selected category of the category panel.
 */
public class CategoryEditAction extends BoundAction {
    /**
     * Opens the edit dialog for the selected category. Does nothing when no category panel is
     * registered.
     */
    public void actionPerformed(ActionEvent obj) {
        CategoryListPanel panel = (CategoryListPanel)context.get("PROP_CMP_CP");
        if(panel != null) {
            panel.editCategory();
        }

    }
}

/*
 * Asks the category list panel stored in the shared context to add a category, and does nothing
 * when none is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class CategoryAddAction extends BoundAction {

  public CategoryAddAction() {
  }

  public void actionPerformed(ActionEvent source) {
    CategoryListPanel categoryPanel=(CategoryListPanel)this.context.get("PROP_CMP_CP");
    if(categoryPanel!=null) {
      categoryPanel.addCategory();
    }
  }
}

/*
 * Opens help at the discount page: the page is stored in the context for the help dialog, and then
 * the menu's help action is fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class DiscountHelpAction extends BoundAction {
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        MenuBarBuilder menuBarBuilder = (MenuBarBuilder) this.context.get("PROP_MS_AMS");
        HelpDialog.storeContext(this.context, "discount.html", HelpDialog.TRUE_VALUE);
        menuBarBuilder.getContext().getAction("MA_HCA").actionPerformed(new ActionEvent(this, hashCode(), ""));
    }
}

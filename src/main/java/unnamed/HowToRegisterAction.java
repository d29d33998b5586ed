package unnamed;

import java.awt.event.ActionEvent;

/**
 * Stores howtoregister.html as the help page, then fires the MA_HCA action to show it.
 */
public class HowToRegisterAction extends BoundAction {

    public void actionPerformed(ActionEvent actionEvent) {
        MenuBarBuilder menuBarBuilder = (MenuBarBuilder) this.context.get("PROP_MS_AMS");
        HelpDialog.storeContext(this.context, "howtoregister.html", HelpDialog.FALSE_VALUE);
        menuBarBuilder.getContext().getAction("MA_HCA").actionPerformed(new ActionEvent(this, hashCode(), ""));
    }
}

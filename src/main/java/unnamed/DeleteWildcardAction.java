package unnamed;

import java.awt.event.ActionEvent;

/**
 * Deletes the selected wildcard of the panel registered under PROP_WP_WP. Does nothing if no panel
 * is registered.
 */
public class DeleteWildcardAction extends BoundAction {
   public void actionPerformed(ActionEvent e) {
      CategoryWildcardPanel panel = (CategoryWildcardPanel)context.get("PROP_WP_WP");
      if(panel != null) {
         panel.deleteWildcard();
      }
   }
}

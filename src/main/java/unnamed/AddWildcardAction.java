/*
 * Executes the wildcard panel stored in the settings under PROP_WP_WP, and does nothing when no
 * panel is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AddWildcardAction extends BoundAction {
   public void actionPerformed(ActionEvent e) {
      CategoryWildcardPanel panel = (CategoryWildcardPanel)context.get("PROP_WP_WP");
      if(panel != null) {
         panel.execute();
      }
   }
}

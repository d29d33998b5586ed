/*
 * Has the account panel stored in the settings delete its account, if such a panel exists.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class DeleteAccountAction extends BoundAction {
   public void actionPerformed(ActionEvent e) {
      AccountPanel panel = (AccountPanel)context.get("PROP_AP_AP");
      if (panel != null) {
         panel.deleteAccount();
      }
   }
}

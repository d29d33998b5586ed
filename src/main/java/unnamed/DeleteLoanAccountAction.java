/*
 * Has the loan account panel stored in the settings delete its account, if such a panel exists.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class DeleteLoanAccountAction extends BoundAction {
   public void actionPerformed(ActionEvent e) {
      LoanAccountPanel panel = (LoanAccountPanel)context.get("PROP_LAP_LAP");
      if (panel != null) {
         panel.deleteAccount();
      }
   }
}

/*
 * Routes the action, with its context and admin, to ActionRouter as "FF_O".
 */
package unnamed;

import java.awt.event.ActionEvent;

public class FreeFormOpenAction extends BoundAction {

   public void actionPerformed(ActionEvent ae) {
      ActionRouter.dispatch(this.context, this.admin, "FF_O");
   }
}

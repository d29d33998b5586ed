package unnamed;

import java.awt.event.ActionEvent;

/**
 * File > New: routes the "FF_N" command with this action's context and admin.
 */
public class NewFileAction extends BoundAction {

   public void actionPerformed(ActionEvent ae) {
      ActionRouter.dispatch(context, admin, "FF_N");
   }
}

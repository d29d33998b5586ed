package unnamed;

import java.awt.event.ActionEvent;

/**
 * File > Close: routes the "FF_C" command with this action's context and admin.
 */
public class CloseFileAction extends BoundAction {

   public void actionPerformed(ActionEvent ae) {
      ActionRouter.dispatch(context, admin, "FF_C");
   }
}

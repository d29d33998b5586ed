package unnamed;

import java.awt.event.ActionEvent;

public class FindCloseAction extends BoundAction {
   /**
    * Runs the command FF_X through AppUtils with this action's context and admin.
    */
   public void actionPerformed(ActionEvent event) { 
      AppUtils.performCommand(context, admin,"FF_X");
   }
}

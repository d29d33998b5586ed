package unnamed;

import java.awt.event.ActionEvent;

public class FindCloseAction extends BoundAction {
   /**
    * Runs the command FF_X through ActionRouter with this action's context and admin.
    */
   public void actionPerformed(ActionEvent event) { 
      ActionRouter.performCommand(context, admin,"FF_X");
   }
}

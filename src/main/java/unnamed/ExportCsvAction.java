package unnamed;

import java.awt.event.ActionEvent;

/**
 * File > Export > CSV: routes the "FF_V" command with this action's context and admin.
 */
public class ExportCsvAction extends BoundAction {

   public void actionPerformed(ActionEvent ae) {
      ActionRouter.dispatch(context, admin, "FF_V");
   }
}

/*
 * Shows the maintenance dialog stored in the context under its key. If it is absent, the main
 * frame is asked to open it and the key is read again.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ShowMaintenanceDialogAction extends BoundAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        MaintenanceDialog maintenancedialog = (MaintenanceDialog)context.get("PROP_CM_CM");
        if(maintenancedialog == null)
        {
            MainFrame mainframe = (MainFrame)context.get("PROP_FRM_AF");
            mainframe.openDialog("PROP_CM_CM");
            maintenancedialog = (MaintenanceDialog)context.get("PROP_CM_CM");
        }
        // The dialog is shown only if the second lookup found it.
        if(maintenancedialog != null)
            maintenancedialog.show();
    }
}

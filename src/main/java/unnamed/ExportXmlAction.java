/*
 * Passes the shared context, admin and a fixed command key to ActionRouter.dispatch.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ExportXmlAction extends BoundAction
{
    public void actionPerformed(ActionEvent actionevent)
    {
        ActionRouter.dispatch(context, admin, "FF_X");
    }
}

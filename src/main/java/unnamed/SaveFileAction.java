/*
 * Hands the shared context and admin to ActionRouter.dispatch, with no command key.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class SaveFileAction extends BoundAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        ActionRouter.dispatch(context, admin);
    }
}

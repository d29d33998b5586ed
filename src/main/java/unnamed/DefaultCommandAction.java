package unnamed;

import java.awt.event.ActionEvent;

public class DefaultCommandAction extends BoundAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        // Dispatches without an explicit command name.
        ActionRouter.dispatch(context, admin);
    }
}

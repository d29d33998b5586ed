package unnamed;

import java.awt.event.ActionEvent;

public class EditWildcardAction extends BoundAction
{
    public void actionPerformed(ActionEvent e)
    {
        CategoryWildcardPanel panel = (CategoryWildcardPanel)context.get("PROP_WP_WP");
        // Does nothing when no wildcard panel is registered in the context.
        if (panel != null)
        {
            panel.refresh();
        }
    }
    
}

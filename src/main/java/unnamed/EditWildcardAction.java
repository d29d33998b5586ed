package unnamed;

import java.awt.event.ActionEvent;

public class EditWildcardAction extends BoundAction
{
    public void actionPerformed(ActionEvent added)
    {
        CategoryWildcardPanel workPanel = (CategoryWildcardPanel)context.get("PROP_WP_WP");
        // Nothing to refresh when no work panel is registered in the context.
        if (workPanel != null)
        {
            workPanel.refresh();
        }
    }
    
}

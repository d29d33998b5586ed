/*
 * Flips the visibility of the tool bar held by the menu bar builder stored under PROP_MS_AMS,
 * doing nothing when the builder has no tool bar.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JToolBar;

public class ToggleToolBarAction extends BoundAction
{
    public void actionPerformed(ActionEvent e)
    {
        // If no builder is stored under this key, the next line throws NullPointerException.
        MenuBarBuilder builder = (MenuBarBuilder)context.get("PROP_MS_AMS");
        JToolBar systemBar = builder.getToolBar();
        if (systemBar != null)
        {
            //toggle visibility of toolbar
            systemBar.setVisible(!systemBar.isVisible());
        }
    }
}

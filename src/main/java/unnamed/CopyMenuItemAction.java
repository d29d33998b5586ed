package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;

public class CopyMenuItemAction extends BoundAction
{
    public Action copyAction;

    public CopyMenuItemAction()
    {
        copyAction = TransferHandler.getCopyAction();
    }

    /**
     * Copies from the component the popup was invoked on, not from the menu item. Sources that are
     * not menu items are ignored.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        Component component = (Component)actionevent.getSource();
        if((component instanceof JMenuItem))
        {
            // Throws ClassCastException if the item's parent is not a JPopupMenu.
            JPopupMenu jpopupmenu = (JPopupMenu)((JMenuItem)component).getParent();
            Component copySource = jpopupmenu.getInvoker();
            // For a menu-bar menu, the window's permanent focus owner is used instead (an open menu
            // holds the focus only for a while, in the root pane). With no enclosing Window, nothing is copied.
            if((copySource instanceof JMenu))
            {
                Container container = ((JMenu)copySource).getTopLevelAncestor();
                if((container instanceof Window))
                    copySource = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
                else
                    return;
            }
            copyAction.actionPerformed(new ActionEvent(copySource, actionevent.getID(), actionevent.getActionCommand(), actionevent.getWhen(), actionevent.getModifiers()));
        }
    }
}

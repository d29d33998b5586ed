package unnamed;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * Common part of FrameMenuSupport and the other menu supports: registers actions through
 * ActionModel, makes the menu items and toolbar buttons that MenuBarBuilder finds by item key, and
 * builds the toolbars and mouse trackers that panels ask for. A panel toolbar or tracker is built
 * new on every request, because one component can sit in one panel only.
 */
public abstract class MenuSupport {

    public AppSettings properties;
    public ActionComponentRegistry items;
    public ActionRegistry actions;

    public MenuSupport(AppSettings properties, ActionComponentRegistry items, ActionRegistry actions) {
        this.properties = properties;
        this.items = items;
        this.actions = actions;
    }

    public Action getAction(String key) {
        return actions.getAction(key);
    }

    /** Registers the action and returns it, or null if it could not be built. */
    protected Action register(ActionModel model) {
        actions.registerAction(model);
        return actions.getAction(model.getKey());
    }

    protected Action register(String key, Class type, String icon, KeyStroke accelerator, boolean enabled) {
        return register(new ActionModel(key, type, icon, accelerator, enabled));
    }

    protected Action register(String key, Class type, String icon, boolean enabled) {
        return register(key, type, icon, null, enabled);
    }

    /** A menu item for the action, kept under itemKey; null if the action is not registered. */
    protected JMenuItem addMenuItem(String itemKey, String actionKey) {
        Action action = getAction(actionKey);
        if (action == null) {
            return null;
        }
        JMenuItem item = new JMenuItem(action);
        item.setIcon(null);
        items.putItem(itemKey, item);
        return item;
    }

    protected JCheckBoxMenuItem addCheckBoxMenuItem(String itemKey, String actionKey, boolean selected) {
        Action action = getAction(actionKey);
        if (action == null) {
            return null;
        }
        JCheckBoxMenuItem item = ActionComponentRegistry.createCheckBoxMenuItem(action, selected);
        item.setIcon(null);
        items.putItem(itemKey, item);
        return item;
    }

    /** A button for the main toolbar, kept under itemKey (which starts with "ToolBar"). */
    protected JButton addToolBarButton(String itemKey, String actionKey) {
        Action action = getAction(actionKey);
        if (action == null) {
            return null;
        }
        JButton button = createButton(action);
        items.putItem(itemKey, button);
        return button;
    }

    /** An icon button, or a text button when the action has no icon. */
    private JButton createButton(Action action) {
        JButton button = action.getValue(Action.SMALL_ICON) == null
                ? ActionComponentRegistry.createButton(action)
                : ActionComponentRegistry.createIconButton(action);
        button.setFocusable(false);
        return button;
    }

    /** A panel toolbar with a button per action key; a null key adds a separator. */
    protected JToolBar createToolBar(String[] actionKeys) {
        JToolBar toolBar = MenuBarBuilder.createToolBar();
        for (int i = 0; i < actionKeys.length; i++) {
            if (actionKeys[i] == null) {
                toolBar.addSeparator();
                continue;
            }
            Action action = getAction(actionKeys[i]);
            if (action != null) {
                toolBar.add(createButton(action));
            }
        }
        return toolBar;
    }

    /**
     * A mouse tracker whose popup offers the actions of the keys (null = separator) and, over a
     * table, the Copy item (MA_PCOPYA).
     */
    protected MouseTracker createTracker(String[] actionKeys) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < actionKeys.length; i++) {
            Action action = actionKeys[i] == null ? null : getAction(actionKeys[i]);
            if (action != null || actionKeys[i] == null) {
                list.add(action);
            }
        }
        return new MouseTracker(list, getAction("MA_PCOPYA"));
    }

    /** Sets the logical state of the actions; in wait mode ActionRegistry keeps them off. */
    protected void setEnabled(String[] actionKeys, boolean enabled) {
        for (int i = 0; i < actionKeys.length; i++) {
            if (actionKeys[i] != null) {
                actions.setActionEnabledByKeyDefault(actionKeys[i], enabled);
            }
        }
    }
}

package unnamed;

import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Describes one action for ActionRegistry.registerAction: its key, the class that performs it, and
 * what the menus and toolbars show. The texts come from the resource bundle under the action key:
 * "<key>.txt" name, "<key>.mnc" mnemonic, "<key>.tip" tool tip, "<key>.dsc" long description.
 */
public class ActionModel {

    private String key;
    private Class actionClass;
    private String argument;
    private String iconName;
    private KeyStroke accelerator;
    private boolean enabledByDefault;
    private boolean editorAction;

    /**
     * An action performed by a new instance of actionClass. iconName is a file in the ap18 folder
     * (ActionRegistry.iconFolder), or null for no icon.
     */
    public ActionModel(String key, Class actionClass, String iconName, KeyStroke accelerator,
            boolean enabledByDefault) {
        this.key = key;
        this.actionClass = actionClass;
        this.iconName = iconName;
        this.accelerator = accelerator;
        this.enabledByDefault = enabledByDefault;
    }

    /** One of the Swing editor actions. The key must be "MA_ECUTA", "MA_ECOPYA" or "MA_EPASTEA". */
    public static ActionModel createEditorAction(String key, String iconName, KeyStroke accelerator) {
        ActionModel model = new ActionModel(key, null, iconName, accelerator, true);
        model.editorAction = true;
        return model;
    }

    /** The String handed to the action's one-argument constructor (e.g. LazyPropertyAction). */
    public ActionModel setArgument(String argument) {
        this.argument = argument;
        return this;
    }

    public String getKey() {
        return key;
    }

    public boolean isEditorAction() {
        return editorAction;
    }

    public Action createInstance() throws Exception {
        if (argument != null) {
            return (Action) actionClass.getConstructor(new Class[] { String.class })
                    .newInstance(new Object[] { argument });
        }
        return (Action) actionClass.getConstructor(new Class[0]).newInstance(new Object[0]);
    }

    public String getName() {
        return AppSettings.getResourceString(key + ".txt");
    }

    public Icon getSmallIcon() {
        if (iconName == null) {
            return null;
        }
        URL url = ActionModel.class.getClassLoader().getResource(ActionRegistry.iconFolder + iconName);
        return url == null ? null : new ImageIcon(url);
    }

    public String getShortDescription() {
        return AppSettings.getResourceString(key + ".tip");
    }

    public String getLongDescription() {
        return AppSettings.getResourceString(key + ".dsc");
    }

    /** None: no action of the program sets a command of its own. */
    public String getActionCommand() {
        return null;
    }

    public KeyStroke getAccelerator() {
        return accelerator;
    }

    /** The resource key of the mnemonic; MenuBarBuilder reads it back from the action. */
    public String getMnemonicName() {
        return key + ".mnc";
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    public String toString() {
        return key + " (" + (editorAction ? "editor" : String.valueOf(actionClass)) + ")";
    }
}

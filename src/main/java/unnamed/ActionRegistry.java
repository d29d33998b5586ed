package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

/**
 * ActionRegistry defines and manages Action instances. All external classes should access actions
 * based on the getAction(String) method. There are no named accessor methods.
 */
public class ActionRegistry {

    // /////////////////////////// / CONSTANTS.

    static public boolean enableOnCreate = true;
    static public boolean disableOnCreate = false;

    static public boolean enableOnSelect = true;

    /**
     * The default variants pass this as the force flag. When it is false, the physical state waits
     * for wait mode to end.
     */
    static public boolean defaultEnabled = false;

    // Icon folders read from the application properties (ap18, ap19).
    static public String iconFolder;
    /**
     * These are static, so each new registry overwrites them.
     */
    static public String altIconFolder;

    // /////////////////////////// / DATA INSTANCE VARIABLES.

    /** Contains the Actions required by the top level frame. */
    public Map actions;

    /** Contains the Actions required by the editor menu. */
    private Map editorActions;

    /** The context for resources and other methods. */
    public AppSettings context;

    /** Frame queried for wait mode. */
    private MainFrame frame;

    // ///////////////////////// CONSTRUCTORS AND INITIALIZERS.

    public ActionRegistry(AppSettings x_context) {
        // Register the context.
        actions = new HashMap();
        context = x_context;
        // The frame must be in the context first. setActionEnabled dereferences it whenever force
        // is false.
        frame = (MainFrame) context.get("PROP_FRM_AF");

        // Initialize icon folders.
        iconFolder = AppSettings.getAppProperty("ap18");
        altIconFolder = AppSettings.getAppProperty("ap19");

        // Initialize editor actions map.
        initEditorActions();
    }

    // Returns the upper-case key code of the mnemonic's first letter, or 0 if it is not a letter.
    static public int parseMnemonic(String x_kys) {
        // For example, "save" and "Save" both give 83, while "&Save", "1" and null give 0.
        int kys_i = 0;
        if (x_kys != null && x_kys.length() != 0) {
            try {
                char c = x_kys.charAt(0);
                if ((c >= 'A') && (c <= 'Z')) {
                    kys_i = (int) c;
                } else if ((c >= 'a') && (c <= 'z')) {
                    kys_i = (int) x_kys.toUpperCase().charAt(0);
                }
            } catch (Exception e) {
            }
        }
        return kys_i;
    }

    // /////////////////////////// UTILITY METHODS.

    public void disableAll() {
        // Changes only the physical state and leaves MA_LSTENBSTS alone, so updateEnabledStates
        // can restore the previous states.
        Iterator it = actions.values().iterator();
        Action action;
        while (it.hasNext()) {
            action = (Action) it.next();
            action.setEnabled(false);
        }
    }

    public void setActionEnabled(Action x_action, boolean x_enabled, boolean x_force) {
        if (x_action == null)
            return;

        // Set the logical action state and immedietly correct it if the form is
        // currently in wait mode.
        putIfNotNull(x_action, "MA_LSTENBSTS", new Boolean(x_enabled));
        // In wait mode without force, only the logical state is recorded; updateEnabledStates
        // applies it later.
        if ((x_force) || (!frame.isWaiting()))
            x_action.setEnabled(x_enabled);
    }

    public void setActionEnabledByKey(String keyName, boolean enabled, boolean force) {
        Action action;

        action = getAction(keyName);
        // An unknown key gives null, which setActionEnabled ignores.
        setActionEnabled(action, enabled, force);
    }

    public void setActionEnabledDefault(Action action, boolean enabled) {
        setActionEnabled(action, enabled, defaultEnabled);
    }

    public void setActionEnabledByKeyDefault(String keyName, boolean enabled) {
        setActionEnabledByKey(keyName, enabled, defaultEnabled);
    }

    public void updateEnabledStates() {
        Action action;
        Boolean enabled;
        Iterator it = actions.values().iterator();
        while (it.hasNext()) {
            action = (Action) it.next();
            // Every action in the map needs MA_LSTENBSTS. createAction sets it through
            // setActionEnabledDefault; otherwise the unboxing below throws.
            enabled = (Boolean) action.getValue("MA_LSTENBSTS");
            action.setEnabled(enabled.booleanValue());
        }
    }

    // /////////////////////////// EDITOR ACTIONS.

    // Builds a map of editor actions to enable reuse in this application.
    private void initEditorActions() {
        buildEditorActionMap();
    }

    // ///////////////////////// UTILITY METHODS.

    // Puts value in action map only if not null.
    private void putIfNotNull(Action action, String propKey, Object propertyValue) {
        // A null value leaves any existing property in place instead of clearing it.
        if (propertyValue != null)
            action.putValue(propKey, propertyValue);
    }

    // ///////////////////////// PUBLIC ACCESSOR FOR ACTIONS.

    public Action getAction(String key) {
        return (Action) actions.get(key);
    }

    // ///////////////////////// BUILDING EDITOR ACTIONS.

    // Populates the editor actions map with the supported actions of the JTextComponent editor kit.
    private void buildEditorActionMap() {
        // Construct a sample text component.
        JTextComponent txtPanel = new JTextField(" ");

        // Extract its actions.
        editorActions = new HashMap();
        // This local array hides the actions field inside this method.
        Action[] actions = txtPanel.getActions();
        Action action;
        for (int i = 0; i < actions.length; i++) {

            // Put each action in the editor actions map with its name as the key.
            action = actions[i];
            // Keyed by Action.NAME, for example "cut-to-clipboard".
            editorActions.put(action.getValue("Name"), action);
        }
    }

    /**
     * Maps standard editor actions required by this framework to their editor actions. The keys of
     * the editor actions map are similar but not identical to those required by the framework.
     */
    private Action standardEditorAction(String actionCommand) {
        if ("MA_ECUTA".equals(actionCommand)) {
            return (Action) editorActions.get("cut-to-clipboard");
        } else if ("MA_ECOPYA".equals(actionCommand)) {
            // Copy uses the TransferHandler action, not the editor kit's copy action.
            return TransferHandler.getCopyAction();
        } else if ("MA_EPASTEA".equals(actionCommand)) {
            return (Action) editorActions.get("paste-from-clipboard");
        }

        // For a key that is not matched, the null action makes the property filling in
        // createAction throw if any property is set; registerAction then logs it.
        return null;
    }

    // /////////////////////////// REGISTRATION OF ACTIONS.

    /** Registers an action. */
    public void registerAction(ActionModel model) {
        Action action;
        try {
            // Any failure is logged to stderr and the action is left unregistered, so registration
            // of other actions goes on.
            action = createAction(model);
            actions.put(model.getKey(), action);
        } catch (Exception e) {
            System.err.println("Exception building action " + model + " -> " + e);
        }
    }

    /** Constructs a framework action. */
    private Action createAction(ActionModel model) throws Exception {
        Action action;

        // Either create a new instance of this action, or return a Swing action.
        if (model.isEditorAction()) {
            action = standardEditorAction(model.getKey());
        } else {
            action = model.createInstance();
            // The context is bound before any property is set or the enabled state is applied.
            if (action instanceof BoundAction)
                ((BoundAction) action).bindContext(context);
        }

        // Fill in the properties.
        putIfNotNull(action, "Name", model.getName());
        putIfNotNull(action, "SmallIcon", model.getSmallIcon());
        putIfNotNull(action, "ShortDescription", model.getShortDescription());
        putIfNotNull(action, "LongDescription", model.getLongDescription());
        putIfNotNull(action, "ActionCommandKey", model.getActionCommand());

        putIfNotNull(action, "AcceleratorKey", model.getAccelerator());
        putIfNotNull(action, "MA_MNCNAME", model.getMnemonicName());

        // Set the action to its default enabled state. setActionEnabledDefault will set the logical
        // state of the action and additionally set it to be physically disabled if the GUI is not
        // in wait mode.
        setActionEnabledDefault(action, model.isEnabledByDefault());

        return action;
    }
}

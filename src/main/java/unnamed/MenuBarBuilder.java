/*
 * Builds the main window's menu bar and toolbar from numbered settings entries, turning each entry
 * into a button held by the action registry, and switches groups of actions on by key. build must
 * run first, or getMenuBar and getToolBar return null. Menus are read from App.menu.N and then
 * from each menu's own id.N entries, recursing into submenus; the toolbar is read from
 * App.toolbar.N. Each scan stops at the first missing or empty number, so a gap hides every later
 * entry. refreshState and setAccessLevel act on the shared ActionRegistry, not on the built
 * components.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * Provides methods to build the menu bar and toolbar for the main application
 * frame.
 */
public final class MenuBarBuilder {

    private ActionComponentRegistry actions;
    private JMenuBar menuBar;
    private ActionRegistry context;
    private JToolBar toolBar;
    private AppSettings resources;

    public MenuBarBuilder(AppSettings resources, ActionComponentRegistry actions, ActionRegistry context) {
        this.resources = resources;
        this.actions = actions;
        this.context = context;
    }

    /**
     * Do the work of creating the menu bar and toolbar.
     */
    public void build() {
        // The bar must exist before populateMenus adds to it, and the toolbar likewise before
        // populateToolBar.
        menuBar = new JMenuBar();
        populateMenus();

        toolBar = createToolBar();
        populateToolBar();
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }

    public JToolBar getToolBar() {
        return toolBar;
    }

    public ActionRegistry getContext() {
        return context;
    }

    public ActionComponentRegistry getActions() {
        return actions;
    }

    /**
     * Static, so that callers elsewhere can create toolbars with the same non-floating rollover
     * look.
     */
    public static JToolBar createToolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setBorderPainted(true);
        toolBar.setFloatable(false);
        toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        return toolBar;
    }

    /**
     * Can return null when no item has that name. populateToolBar and addMenuItems check for this,
     * while hideHelpButtons relies on the exception a null button causes.
     */
    public AbstractButton getButton(String name) {
        return actions.getItem(name);
    }

    /**
     * Disables all actions, then enables those of the basic access level.
     */
    public void refreshState() {
        // Everything is disabled first, so only the actions listed for level 0, which includes
        // level 1, end up enabled.
        context.disableAll();
        setAccessLevel(0);
    }

    public void enableOnline() {
        context.updateEnabledStates();
        hideHelpButtons();
    }

    public void hideHelpButtons() {
        BuyNowController onlineShop;
        // The shop controller is optional here; when it is absent, only the three buttons are
        // hidden. Each lookup has its own try, so a missing button, which makes setVisible throw,
        // does not stop the others from being hidden.
        if ((onlineShop = (BuyNowController) resources.get("PROP_ONLNSHP")) != null) {
            onlineShop.updateVisibility(false);
        }
        try {
            (getButton("ToolBarHelpDiscount")).setVisible(false);
        } catch (Exception exception) {
        }
        try {
            (getButton("HelpDiscount")).setVisible(false);
        } catch (Exception exception1) {
        }
        try {
            (getButton("HelpHowToRegister")).setVisible(false);
        } catch (Exception exception2) {
        }
    }

    /**
     * Level 0 applies level 1 first and then enables its own keys, so it covers everything level 1
     * does. Any other level changes nothing. Every key is enabled with the same pair of
     * ActionRegistry flags.
     */
    public void setAccessLevel(int level) {
        switch (level) {
            case 0:
                setAccessLevel(1);
                getContext().setActionEnabledByKey("MA_VOA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_HTOTDA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_CSTMRSPRTA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_HAA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_HCA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_HGTTSTRDAC", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_HLRGSDTLS", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_HLBYNW", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_HLDISCNT", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_HLHWTORG", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_FEA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                break;

            case 1:
                getContext().setActionEnabledByKey("MA_FOA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_OPNSMPLA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_FSAA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_FIMA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_FEXA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_FETA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                getContext().setActionEnabledByKey("MA_FECA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
                break;

            default:
                break;
        }
    }

    private void populateToolBar() {
        int i = 0;
        while (true) {
            // Entries starting with "ToolBar" must name an existing item, or building fails.
            // "<sp>" adds a separator, and any other non-empty value is skipped. Example:
            // App.toolbar.0=ToolBarX, 1=<sp> and no entry 2 gives one button followed by one
            // separator.
            String s = resources.getMiscProperty("App.toolbar." + i);
            if (s != null && s.length() != 0) {
                if (s.startsWith("ToolBar")) {
                    AbstractButton button = actions.getItem(s);
                    if (button == null) {
                        throw new RuntimeException(s + " null");
                    }
                    toolBar.add(button);
                } else if ("<sp>".equals(s)) {
                    toolBar.addSeparator();
                }
            } else {
                return;
            }
            i++;
        }
    }

    private void populateMenus() {
        int i = 0;
        while (true) {
            String s = resources.getMiscProperty("App.menu." + i);
            if (s == null || s.length() == 0) {
                return;
            }
            // Only ids ending in ".menu" become top-level menus; other values are skipped but
            // still advance the index. The id's own resource string is the label and id + ".mnc"
            // gives the mnemonic, where 0 means none.
            if (s.endsWith(".menu")) {
                JMenu m = new JMenu(resources.getResourceString(s));
                int mnemonic = ActionRegistry.parseMnemonic(resources.getResourceString(s + ".mnc"));
                if (mnemonic != 0) {
                    m.setMnemonic(mnemonic);
                }
                addMenuItems(s, m);
                menuBar.add(m);
            }
            i++;
        }
    }

    /**
     * Reads sMenuId.0, sMenuId.1 and so on until a gap. A ".menu" entry recurses with its own id,
     * so nesting depth follows the settings. A submenu's accelerator numbering and report status
     * depend on its own id, not its parent's.
     */
    private void addMenuItems(String sMenuId, JMenu m) {
        boolean isReportMenu = sMenuId.startsWith("Report.");
        int modifiers = AppSettings.getShortcutKeyMask();
        int menuItemNumber = 1;
        int key = KeyEvent.VK_1;

        int i = 0;
        while (true) {
            String s = resources.getMiscProperty(sMenuId + "." + i);
            if (s == null || s.length() == 0) {
                return;
            }
            if ("<sp>".equals(s)) {
                m.addSeparator();
            } else if (s.endsWith(".menu")) {
                JMenu mSub = new JMenu(resources.getResourceString(s));
                int mnemonic = ActionRegistry.parseMnemonic(resources.getResourceString(s + ".mnc"));
                if (mnemonic != 0) {
                    mSub.setMnemonic(mnemonic);
                }
                addMenuItems(s, mSub);
                m.add(mSub);
            } else {
                // Unknown action names are left out silently here, whereas the toolbar throws.
                AbstractButton b = actions.getItem(s);
                if (b != null) {
                    // The mnemonic comes from the action's MA_MNCNAME value, which is looked up
                    // again as a resource string.
                    int mnemonic = ActionRegistry.parseMnemonic(
                            resources.getResourceString(
                            (String) b.getAction().getValue("MA_MNCNAME")));
                    if (mnemonic != 0) {
                        b.setMnemonic(mnemonic);
                    }
                    // Only JMenuItem instances in menus whose id starts with "Report." get an
                    // accelerator. Separators, submenus and unknown names do not advance the
                    // count.
                    if (isReportMenu && b instanceof JMenuItem) {
                        // report items get the accelerators 1..9, then again 1..9 with another modifier set
                        switch (menuItemNumber) {
                            case 1:
                                key = KeyEvent.VK_1;
                                break;

                            case 2:
                                key = KeyEvent.VK_2;
                                break;

                            case 3:
                                key = KeyEvent.VK_3;
                                break;

                            case 4:
                                key = KeyEvent.VK_4;
                                break;

                            case 5:
                                key = KeyEvent.VK_5;
                                break;

                            case 6:
                                key = KeyEvent.VK_6;
                                break;

                            case 7:
                                key = KeyEvent.VK_7;
                                break;

                            case 8:
                                key = KeyEvent.VK_8;
                                break;

                            case 9:
                                key = KeyEvent.VK_9;
                                break;

                            default:
                                break;
                        }
                        ((JMenuItem) b).setAccelerator(KeyStroke.getKeyStroke(key, modifiers, false));
                        // Example: the ninth item gets 1 to 9's last key, VK_9, with the shortcut
                        // mask; the count then resets, so the tenth item gets shift plus 1 and the
                        // eighteenth gets shift plus 9.
                        menuItemNumber++;
                        if (menuItemNumber == 10) {
                            menuItemNumber = 1;
                            modifiers = AppSettings.getShiftShortcutKeyMask();
                        }
                    }
                    m.add(b);
                }
            }
            i++;
        }
    }
}

package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * The frame's own actions: the File, Edit, View and Help commands. init() registers them and makes
 * their menu items and toolbar buttons under the item keys that the misc properties App.menu.N,
 * App.toolbar.N and <menu>.N list. Stored in the context under PROP_MSCA_FRMEMNSTCTR.
 */
public class FrameMenuSupport extends MenuSupport {

    /** Action keys of the popup menu the report panels get: none besides the Copy item. */
    private static final String[] TRACKER_KEYS = {};

    public FrameMenuSupport(AppSettings properties, ActionComponentRegistry items, ActionRegistry actions) {
        super(properties, items, actions);
    }

    public void init() {
        int mask = AppSettings.getShortcutKeyMask();

        // File. The commands of access level 1 start disabled; MenuBarBuilder.setAccessLevel(1)
        // enables them once the file chooser exists, and Save follows BEAN_ADM_FOOS.
        register("MA_FNA", NewFileAction.class, "New16.gif", KeyStroke.getKeyStroke(KeyEvent.VK_N, mask), true);
        register("MA_FOA", OpenFileAction.class, "Open16.gif", KeyStroke.getKeyStroke(KeyEvent.VK_O, mask), false);
        register("MA_FSA", SaveFileAction.class, "Save16.gif", KeyStroke.getKeyStroke(KeyEvent.VK_S, mask), false);
        register("MA_FSAA", SaveAsAction.class, "SaveAs16.gif", false);
        register("MA_FCA", CloseFileAction.class, null, true);
        register("MA_FEXA", ExportXmlAction.class, "Export16.gif", false);
        register("MA_FETA", ExportTextAction.class, "Export16.gif", false);
        register("MA_FECA", ExportCsvAction.class, "Export16.gif", false);
        register("MA_OPNSMPLA", OpenSampleAction.class, null, false);
        register("MA_FEA", CloseAction.class, "Exit16.gif", KeyStroke.getKeyStroke(KeyEvent.VK_Q, mask), true);

        addMenuItem("FileNew", "MA_FNA");
        addMenuItem("FileOpen", "MA_FOA");
        addMenuItem("FileSave", "MA_FSA");
        addMenuItem("FileSaveAs", "MA_FSAA");
        addMenuItem("FileClose", "MA_FCA");
        addMenuItem("FileExportXml", "MA_FEXA");
        addMenuItem("FileExportText", "MA_FETA");
        addMenuItem("FileExportCsv", "MA_FECA");
        addMenuItem("FileOpenSample", "MA_OPNSMPLA");
        addMenuItem("FileExit", "MA_FEA");
        addToolBarButton("ToolBarFileNew", "MA_FNA");
        addToolBarButton("ToolBarFileOpen", "MA_FOA");
        addToolBarButton("ToolBarFileSave", "MA_FSA");

        // Edit. The key literals must be the ones ActionRegistry compares with ==. The Copy item of
        // the menu is CopyMenuItemAction: a menu item is not a text component, so it copies from the
        // focus owner.
        register(ActionModel.createEditorAction("MA_ECUTA", "Cut16.gif", KeyStroke.getKeyStroke(KeyEvent.VK_X, mask)));
        register(ActionModel.createEditorAction("MA_ECOPYA", "Copy16.gif", null));
        register(ActionModel.createEditorAction("MA_EPASTEA", "Paste16.gif", KeyStroke.getKeyStroke(KeyEvent.VK_V, mask)));
        register("MA_PCOPYA", CopyMenuItemAction.class, "Copy16.gif", KeyStroke.getKeyStroke(KeyEvent.VK_C, mask), true);
        addMenuItem("EditCut", "MA_ECUTA");
        addMenuItem("EditCopy", "MA_PCOPYA");
        addMenuItem("EditPaste", "MA_EPASTEA");

        // View. Options start disabled until MainFrame.enableViewActions.
        register("MA_VOA", OpenDialogAction.class, "Preferences16.gif", false);
        register("MA_VTBA", ToggleToolBarAction.class, null, true);
        addMenuItem("ViewOptions", "MA_VOA");
        addCheckBoxMenuItem("ViewToolBar", "MA_VTBA", true);

        // Help. About starts disabled until the splash has gone (MainFrame.releaseSplash).
        register("MA_HCA", HelpContentsAction.class, "Help16.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), true);
        register("MA_HTOTDA", TipOfTheDayAction.class, "TipOfTheDay16.gif", true);
        register("MA_HGTTSTRDAC", GettingStartedAction.class, null, true);
        register("MA_CSTMRSPRTA", CustomerSupportAction.class, null, true);
        register("MA_HLRGSDTLS", RegisterSendAction.class, null, true);
        register("MA_HLBYNW", BuyNowAction.class, "BuyNow16.gif", true);
        register("MA_HLDISCNT", DiscountHelpAction.class, "Discount16.gif", true);
        register("MA_HLHWTORG", HowToRegisterAction.class, null, true);
        register("MA_HAA", ShowAboutAction.class, "About16.gif", false);
        addMenuItem("HelpContents", "MA_HCA");
        addMenuItem("HelpTipOfTheDay", "MA_HTOTDA");
        addMenuItem("HelpGettingStarted", "MA_HGTTSTRDAC");
        addMenuItem("HelpCustomerSupport", "MA_CSTMRSPRTA");
        addMenuItem("HelpRegistration", "MA_HLRGSDTLS");
        addMenuItem("HelpBuyNow", "MA_HLBYNW");
        addMenuItem("HelpDiscount", "MA_HLDISCNT");
        addMenuItem("HelpHowToRegister", "MA_HLHWTORG");
        addMenuItem("HelpAbout", "MA_HAA");
        addToolBarButton("ToolBarHelpContents", "MA_HCA");
        addToolBarButton("ToolBarHelpBuyNow", "MA_HLBYNW");
        addToolBarButton("ToolBarHelpDiscount", "MA_HLDISCNT");
    }

    /** The tracker of the report panels' tables: a popup with the Copy item. */
    public MouseTracker getMouseTracker() {
        return createTracker(TRACKER_KEYS);
    }

    public MouseTracker getMouseHandler() {
        return getMouseTracker();
    }
}

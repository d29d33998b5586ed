package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Transaction load menu support (PROP_MSCA_TRLDMS) of both frames: File > Import, the statement
 * file import dialog (PROP_TL_TL). Like the other file commands of access level 1 it starts
 * disabled until MenuBarBuilder.setAccessLevel(1).
 */
public class TransactionListMenuSupport extends MenuSupport {

    public TransactionListMenuSupport(AppSettings properties, ActionComponentRegistry items, ActionRegistry actions) {
        super(properties, items, actions);
    }

    public void initialize() {
        register(new ActionModel("MA_FIMA", ShowImportAction.class, "Import16.gif",
                KeyStroke.getKeyStroke(KeyEvent.VK_I, AppSettings.getShortcutKeyMask()), false));
        addMenuItem("FileImport", "MA_FIMA");
        addToolBarButton("ToolBarFileImport", "MA_FIMA");
    }

    /** start() = initialize(), the name the loan frame calls. */
    public void start() {
        initialize();
    }
}

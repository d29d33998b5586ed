package unnamed;

/**
 * Auto-match menu support (PROP_MSCA_ATMCHMS) of both frames: APA_CAMA opens the auto-match dialog
 * (PROP_AMD_AMD); AutoMatchDialog fires it after an import.
 */
public class AutoMatchMenuSupport extends MenuSupport {

    public AutoMatchMenuSupport(AppSettings properties, ActionComponentRegistry items, ActionRegistry actions) {
        super(properties, items, actions);
    }

    public void initialize() {
        register("APA_CAMA", ShowAutoMatchAction.class, "AutoMatch16.gif", true);
        addMenuItem("CategoriesAutoMatch", "APA_CAMA");
        addToolBarButton("ToolBarCategoriesAutoMatch", "APA_CAMA");
    }

    /** start() = initialize(), the name the loan frame calls. */
    public void start() {
        initialize();
    }
}

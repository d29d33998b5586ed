package unnamed;

public class ProductGroupObserver extends ObservableValue {

    /**
     * Synchronized, so concurrent first calls cannot register two observers under "PROP_PRD_GO_NM"
     * for the same resources.
     */
    public static synchronized ProductGroupObserver getInstance(AppSettings resources) {
        ProductGroupObserver go = (ProductGroupObserver) ObservableValue.findGuiObserver(resources, "PROP_PRD_GO_NM");

        if (go == null) {
            go = new ProductGroupObserver();
            ObservableValue.registerGuiObserver(resources, "PROP_PRD_GO_NM", go);
        }
        if (go == null) {
            throw new RuntimeException("get PROP_PRD_GO_NM Gui Obs = " + go);
        }
        return go;
    }

    /**
     * The stored value must be a StatementPeriod or null; anything else throws ClassCastException.
     */
    public StatementPeriod getGroup() {
        return (StatementPeriod) getValue();
    }
}

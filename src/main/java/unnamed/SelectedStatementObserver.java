/*
 * Keeps one shared observable value per settings object, registered under PROP_PRD_GO_NM;
 * getStatement reads that value as a StatementPeriod.
 */
package unnamed;

public class SelectedStatementObserver extends ObservableValue {

    /**
     * Locking on the class makes lookup and registration a single step, so concurrent first calls
     * share one registered instance.
     */
    public static synchronized SelectedStatementObserver getInstance(AppSettings resources) {
        SelectedStatementObserver go = (SelectedStatementObserver) ObservableValue.findGuiObserver(resources, "PROP_PRD_GO_NM");

        if (go == null) {
            go = new SelectedStatementObserver();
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
    public StatementPeriod getStatement() {
        return (StatementPeriod) getValue();
    }
}

/*
 * Holds one value and passes it to java.util.Observer instances whenever a different object
 * reference is set. It is also an Observer itself: toObservable returns a new ChangeNotifier with
 * this object attached, so updates from that notifier flow into setValue, and each call creates a
 * separate notifier. The static helpers find and register RequestHandler entries in the
 * HandlerRegistry stored in the context under PROP_GUIOM_GOM_NAME, and both throw a
 * RuntimeException when that registry is absent.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

public abstract class ObservableValue extends java.util.Observable implements RequestHandler, Observer {

    private Object value;

    public synchronized Object getValue() {
        return value;
    }

    private void storeValue(Object x_value) {
        value = x_value;
    }

    /**
     * Passes the current value, but java.util.Observable notifies only after setChanged, so a
     * direct call with no pending change reaches nobody.
     */
    public void notifyObservers() {
        super.notifyObservers(value);
    }

    public void addObserver(java.util.Observer x_observer) {
        super.addObserver(x_observer);
    }

    public Observable toObservable() {
        Observable observable = new ChangeNotifier();
        observable.addObserver(this);
        return observable;
    }

    public Observable getSelectionSource() {
        return toObservable();
    }

    public Observable getSelectionObservable() {
        return toObservable();
    }

    /**
     * Forwards any update into setValue, so values from a notifier made by toObservable propagate
     * through this object.
     */
    public void update(Observable x_observable, Object x_value) {
        setValue(x_value);
    }

    /**
     * Stores the value and notifies observers if it is not (by reference) the current value.
     */
    synchronized public void setValue(Object x_value) {
        // Reference comparison: setting an equal but distinct object notifies, while setting the
        // same instance again after mutating it does not.
        if (x_value != value) {
            storeValue(x_value);
            // Needed because Observable skips notification unless the changed flag is set;
            // notifying clears the flag again.
            setChanged();
            notifyObservers(value);
        }
    }

    /**
     * Looks up the {@link RequestHandler} registered under {@code property_id} in the GUI observable
     * manager held by the context.
     */
    static public RequestHandler findGuiObserver(AppSettings x_context, String property_id) {
        Object returnee = null;

        {

            // Get store.
            HandlerRegistry gom = (HandlerRegistry) x_context.get("PROP_GUIOM_GOM_NAME");
            // A missing registry is treated as a setup error and fails immediately rather than
            // returning null.
            if (gom == null) {
                throw new RuntimeException("get Gui Obs Mng = " + gom);
            } else {
                returnee = gom.lookup(property_id);
            }

        }

        return (RequestHandler) returnee;
    }

    static public void registerGuiObserver(AppSettings x_context, String property_id, RequestHandler x_value) {

        {

            // Get store.
            HandlerRegistry gom = (HandlerRegistry) x_context.get("PROP_GUIOM_GOM_NAME");
            if (gom == null) {
                throw new RuntimeException("set Gui Obs Mng = " + gom);
            } else {
                gom.register(property_id, x_value);
            }
        }
    }

}

package unnamed;

import java.util.Observable;
import java.util.Observer;

/** 
 * When a container class adds this as an observer to one of its parented
 * fields, when that field changes all containers who care:
 * 
 * <ol><li>The container is marked changed</li>
 * <li>The container notifies all appropriate (mostly parents) of the change</li>
 * </ol> 
 */
class ForwardingObserver implements Observer
{
    ForwardingObserver(KeyedObservable observable)
    {
        this.observable = observable;
    }

    /**
     * Ignores originator and change; only the default observable is marked and notified, and key
     * and global observers are left alone.
     */
    public void update(Observable originator, Object change)
    {
        observable.markDefaultChanged();
        // The default observable exists only once a default observer has been added.
        if (observable.getDefaultObservable() != null)
        {
            observable.getDefaultObservable().notifyObservers();
        }
    }

    private final KeyedObservable observable;
}

package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;

/**
 * A keyed observable allows obsverers to get notifications about changes either by
 * key or globally.  It does this by providing three separate observables for each
 * object.
 */
public class KeyedObservable
{
    /**
     * Instantiates a keyed observable with its own observable key/value pairs.
     */
    public KeyedObservable()
    {
       initialize();
    }
    
    /**
     * All observables are created on first use, so every mark and notify call does nothing for
     * parts that have no observers.
     */
    private void initialize()
    {
    }

    /**
     * Mark changed on a key so that any observers will be notified and
     * global observers will also be notified.
     */
    public void markKeyChanged(String key)
    {
        // A key with no observers has no notifier; only the global and default changes are marked.
        if (keyObservables != null)
        {
            ChangeNotifier observable = (ChangeNotifier) keyObservables.get(key);
            if (observable != null)
            {
                observable.setChanged();
            }
        }
        // Marking flows downward: key marks global, and global marks default, never the other way.
        markGlobalChanged();
    }

    /**
     * Mark the global and default observables as changed.
     */
    public void markGlobalChanged()
    {
        if (globalObservable != null)
        {
            globalObservable.setChanged();
        }
        markDefaultChanged();
    }

    /**
     * Marks the default observable changed (and not any of the others.)
     */
    public void markDefaultChanged()
    {
        if (defaultObservable != null)
        {
            defaultObservable.setChanged();
        }
    }

    /**
     * Notifies all the obsevers.
     */
    public void notifyAllObservers()
    {
        // Observable notifies only when marked changed and then clears the mark, so notifying
        // without a prior mark sends nothing.
        if (keyObservables != null)
        {
            String key;
            for (Iterator iter = keyObservables.keySet().iterator(); iter.hasNext();)
            {
                key = (String)iter.next();
                notifyKey(key);
            }
        }
        notifyGlobal();
        notifyDefault();
    }

    /**
     * Notify keyed observers without the global or default.
     */
    public void notifyKey(String key)
    {
        if (keyObservables == null)
        {
            return;
        }
        ChangeNotifier observable = (ChangeNotifier) keyObservables.get(key);
        if (observable != null)
        {
            observable.notifyObservers();
        }
    }

    /**
     * Notify globals only.
     */
    public void notifyGlobal()
    {
        if (globalObservable != null)
        {
            globalObservable.notifyObservers();
        }
    }

    /**
     * Notifies only those observables that aren't tied >directly< to a
     * key.  That is, not from within the key/value pairs.
     */
    public void notifyDefault()
    {
        if (defaultObservable != null)
        {
            defaultObservable.notifyObservers();
        }
    }

    private synchronized ChangeNotifier getOrCreateKeyObservable(String key)
    {
        if (keyObservables == null)
        {
            keyObservables = new HashMap();
        }
        ChangeNotifier keyObservable = (ChangeNotifier) keyObservables.get(key);
        if (keyObservable == null)
        {
            keyObservable = new ChangeNotifier(this);
            keyObservables.put(key, keyObservable);
        }
        return keyObservable;
    }

    /**
     * Adds an observer of a changes associated with a key.  This observer
     * will only be notified of changes against this key, not to changes to
     * any object as a whole
     */
    public void addKeyObserver(String key, Observer observer)
    {
        getOrCreateKeyObservable(key).addObserver(observer);
    }

    /**
     * Removes an observer of the key value pair change model
     */
    public void removeKeyObserver(String key, Observer observer)
    {
        // Removing from an unknown key creates an empty notifier for that key.
        getOrCreateKeyObservable(key).deleteObserver(observer);
    }

    private synchronized void ensureGlobalObservable()
    {
        if (globalObservable == null)
        {
            globalObservable = new ChangeNotifier(this);
        }
    }

    public void addGlobalObserver(Observer observer)
    {
        ensureGlobalObservable();
        globalObservable.addObserver(observer);
    }

    public void removeGlobalObserver(Observer observer)
    {
        ensureGlobalObservable();
        globalObservable.deleteObserver(observer);
    }

    private synchronized void ensureDefaultObservable()
    {
        if (defaultObservable == null)
        {
            defaultObservable = new ChangeNotifier(this);
        }
    }

    public void addDefaultObserver(Observer observer)
    {
        ensureDefaultObservable();
        defaultObservable.addObserver(observer);
    }

    public void removeDefaultObserver(Observer observer)
    {
        ensureDefaultObservable();
        defaultObservable.deleteObserver(observer);
    }

    ChangeNotifier getDefaultObservable()
    {
        return defaultObservable;
    }

    /**
     * Transient: after deserialization all observables are null and every registered observer is
     * gone.
     */
    private transient Map keyObservables;

    private transient ChangeNotifier globalObservable;

    private transient ChangeNotifier defaultObservable;
    //-------------
    // Everything from here on down is related to parent propagation
    //-------------
    
    public synchronized Observer getObserver()
    {
        // One forwarder per object; adding it to a child's observables makes child changes mark
        // and notify this object's default observers.
        if (forwarder == null)
        {
            forwarder = new ForwardingObserver(this);
        }
        return forwarder;
    }

    private transient Observer forwarder;

    //-------------
    // The same operations under the names callers use
    //-------------

    /**
     * Marks the global (and default) observables changed and notifies every observer.
     */
    public void fireChanged()
    {
        markGlobalChanged();
        notifyAllObservers();
    }

    public void notifyChanged()
    {
        fireChanged();
    }

    public void addListener(String key, Observer observer)
    {
        addKeyObserver(key, observer);
    }

    public void removeListener(String key, Observer observer)
    {
        removeKeyObserver(key, observer);
    }

    public void addObserver(String key, Observer observer)
    {
        addKeyObserver(key, observer);
    }

    public void removeObserver(String key, Observer observer)
    {
        removeKeyObserver(key, observer);
    }

    public void addListener(Observer observer)
    {
        addGlobalObserver(observer);
    }

    public void removeListener(Observer observer)
    {
        removeGlobalObserver(observer);
    }

    public void addObserver(Observer observer)
    {
        addGlobalObserver(observer);
    }

    public void removeObserver(Observer observer)
    {
        removeGlobalObserver(observer);
    }
}

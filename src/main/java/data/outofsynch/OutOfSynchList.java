package data.outofsynch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.KeyedObservable;
import unnamed.MonitorProvider;

/**
 * A list of data objects with its own change monitor. Each element that has a monitor is linked to
 * the list's monitor, so a change to an element reaches the default observers of the list (and
 * through them the owner of the list and the data file). The link is made by the list itself, so
 * it also holds for elements that XMLDecoder adds through getList().add(...).
 */
public class OutOfSynchList {
    // Transient: rebuilt by the constructor, never written to a file.
    private transient KeyedObservable monitor = new KeyedObservable();

    private MonitoredList list = new MonitoredList(monitor);

    public OutOfSynchList() {
    }

    /**
     * The live list: changes made through it are linked and unlinked, but only marked by add and
     * remove below.
     */
    public List getList() {
        return list;
    }

    /**
     * Bean setter: replaces the contents, the list object itself stays the same.
     */
    public void setList(List newList) {
        if (newList == list)
            return;
        List copy = new ArrayList(newList);
        list.clear();
        list.addAll(copy);
        monitor.markGlobalChanged();
    }

    public int size() {
        return list.size();
    }

    public Iterator iterator() {
        return list.iterator();
    }

    public boolean contains(Object o) {
        return list.contains(o);
    }

    /**
     * Adds an element and marks the list changed; the caller notifies.
     */
    public void add(Object o) {
        list.add(o);
        monitor.markGlobalChanged();
    }

    /**
     * Removes an element and marks the list changed; the caller notifies.
     */
    public boolean remove(Object o) {
        boolean removed = list.remove(o);
        if (removed)
            monitor.markGlobalChanged();
        return removed;
    }

    public KeyedObservable getMonitor() {
        return monitor;
    }

    /**
     * The element list. Adding an element links its monitor to the owner's monitor, removing one
     * unlinks it. Public, so XMLDecoder can call add on it.
     */
    public static class MonitoredList extends ArrayList {
        private final transient KeyedObservable owner;

        public MonitoredList(KeyedObservable owner) {
            this.owner = owner;
        }

        private void link(Object o) {
            if (o instanceof MonitorProvider && ((MonitorProvider) o).getMonitor() != null)
                ((MonitorProvider) o).getMonitor().addDefaultObserver(owner.getObserver());
        }

        private void unlink(Object o) {
            if (o instanceof MonitorProvider && ((MonitorProvider) o).getMonitor() != null)
                ((MonitorProvider) o).getMonitor().removeDefaultObserver(owner.getObserver());
        }

        public boolean add(Object o) {
            link(o);
            return super.add(o);
        }

        public void add(int index, Object o) {
            link(o);
            super.add(index, o);
        }

        public boolean addAll(Collection c) {
            for (Iterator i = c.iterator(); i.hasNext();)
                link(i.next());
            return super.addAll(c);
        }

        public Object set(int index, Object o) {
            link(o);
            Object old = super.set(index, o);
            if (old != o)
                unlink(old);
            return old;
        }

        public Object remove(int index) {
            Object old = super.remove(index);
            unlink(old);
            return old;
        }

        public boolean remove(Object o) {
            boolean removed = super.remove(o);
            if (removed)
                unlink(o);
            return removed;
        }

        public void clear() {
            for (Iterator i = iterator(); i.hasNext();)
                unlink(i.next());
            super.clear();
        }
    }
}

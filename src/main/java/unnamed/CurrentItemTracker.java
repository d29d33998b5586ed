/*
 * Tracks which PeriodicAccount is current by observing the shared GuiObservable, and reports each
 * change to the listener. start must run before setCurrent, because setCurrent uses the observable
 * that start fetches; init and initialize both only call start. setCurrent just hands the value to
 * the observable. The current account changes in applyCurrent when the observer is notified.
 * applyCurrent detaches the listener from the old account, attaches it to the new one, and reports
 * the change.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

public class CurrentItemTracker {
	private AppSettings context;
	private AccountChangeListener listener;
	private GuiObservable guiObservable;
	private PeriodicAccount current;
	
	public CurrentItemTracker(AppSettings context, AccountChangeListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * Synchronized on the same lock as applyCurrent, so a reader never sees a change half applied.
	 */
	public synchronized PeriodicAccount getCurrent() {
		return current;
	}
	
	public synchronized void setCurrent(Object o) {
		guiObservable.setValue(o);
	}
	
	public void start() {
		guiObservable = GuiObservable.getInstance(context);
		guiObservable.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				updateCurrent(CurrentItemTracker.this, arg);
			}
		});
		// The listener's observer is created before the first applyCurrent, which attaches the
		// listener to an account.
		listener.createObserver();
		
		// Applies the value the observable already holds, without waiting for the next change.
		applyCurrent(guiObservable.getGuiData());
	}
	
	private synchronized void applyCurrent(Object o) {
		// Compares references. Setting the same object again, or null when nothing is current,
		// triggers no listener calls.
		if (current != o) {
			if (current != null) {
				listener.detachFrom(current);
			}
			
			// Fails with a ClassCastException if the observable holds anything other than a
			// PeriodicAccount or null.
			current = (PeriodicAccount)o;
			
			if (current != null) {
				listener.attachTo(current);
			}
			
			listener.onAccountChanged(current);
		}		
	}
	
	public static void updateCurrent(CurrentItemTracker tracker, Object o) {
		tracker.applyCurrent(o);
	}

	public void init() {
		start();
	}
	
	public void initialize() {
		start();
	}
	
	/**
	 * This and the four methods after it are alternate names for getCurrent and setCurrent.
	 */
	public PeriodicAccount getSelected() {
		return getCurrent();
	}
	
	public PeriodicAccount getSelectedAccount() {
		return getCurrent();
	}
	
	public PeriodicAccount getAccount() {
		return getCurrent();
	}
	
	public void setSelected(Object o) {
		setCurrent(o);
	}
	
	public void setSelectedAccount(Object o) {
		setCurrent(o);
	}
}

package unnamed;

import java.util.Observable;
import java.util.Observer;

public class CurrentItemTracker {
	private AppContext context;
	private AccountChangeListener listener;
	private GuiObservable guiObservable;
	private SelectedItem current;
	
	public CurrentItemTracker(AppContext context, AccountChangeListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	public synchronized SelectedItem getCurrent() {
		return current;
	}
	
	public synchronized void setCurrent(Object o) {
		// start must run first. The value reaches current only through the observer and
		// applyCurrent.
		guiObservable.setGuiData(o);
	}
	
	public void start() {
		guiObservable = GuiObservable.getInstance(context);
		guiObservable.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				updateCurrent(CurrentItemTracker.this, arg);
			}
		});
		listener.createObserver();
		
		// Applies the item that is already selected, because the observer only sees later changes.
		applyCurrent(guiObservable.getGuiData());
	}
	
	private synchronized void applyCurrent(Object o) {
		// Compares references, so setting the same item again does nothing. Otherwise the old item
		// is detached, the new one attached and the listener told, even when the new item is null.
		if (current != o) {
			if (current != null) {
				listener.detachFrom(current);
			}
			
			current = (SelectedItem)o;
			
			if (current != null) {
				listener.attachTo(current);
			}
			
			listener.onAccountChanged(current);
		}		
	}
	
	public static void updateCurrent(CurrentItemTracker tracker, Object o) {
		tracker.applyCurrent(o);
	}
}

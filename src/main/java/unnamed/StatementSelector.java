package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Tracks the selected statement, which is shared through the SelectedStatementObserver, for a
 * listener: the old statement is detached, the new one attached and then selected.
 */
public class StatementSelector {
	private AppSettings context;
	private StatementSelectionListener listener;
	private SelectedStatementObserver statementObserver;
	private StatementPeriod current;
	
	public StatementSelector(AppSettings context, StatementSelectionListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	public synchronized StatementPeriod getSelected() {
		return current;
	}
	
	/**
	 * start must run first. The value reaches the listener through the observer.
	 */
	public void setSelected(Object o) {
		statementObserver.setValue(o);
	}
	
	public void start() {
		statementObserver = SelectedStatementObserver.getInstance(context);
		statementObserver.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				applySelected(arg);
			}
		});
		listener.addSelectionListener();
		
		// Applies the statement that is already selected, because the observer only sees later
		// changes.
		applySelected(statementObserver.getStatement());
	}
	
	public void init() {
		start();
	}
	
	public void initialize() {
		start();
	}
	
	private synchronized void applySelected(Object o) {
		if (current != o) {
			if (current != null) {
				listener.onDetach(current);
			}
			
			current = (StatementPeriod)o;
			
			if (current != null) {
				listener.onAttach(current);
			}
			
			listener.onSelect(current);
		}
	}
}

package unnamed;

import javax.swing.AbstractAction;

/**
 * context and admin stay null until bindContext is called. Subclasses read context in
 * actionPerformed.
 */
public abstract class BoundAction extends AbstractAction {
	
	public AppContext context;
	public AdminManager admin;
	
	public void bindContext(AppContext context) {
		this.context = context;
		admin = (AdminManager)context.get("PROP_ADM_ADM");
	}
	
}

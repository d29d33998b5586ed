/*
 * Base for Swing actions; bindContext must run first, because it stores the settings and also
 * looks up the admin context from them.
 */
package unnamed;

import javax.swing.AbstractAction;

public abstract class BoundAction extends AbstractAction {
	
	public AppSettings context;
	public AdminContext admin;
	
	public void bindContext(AppSettings context) {
		this.context = context;
		admin = (AdminContext)context.get("PROP_ADM_ADM");
	}
	
}

/*
 * Shows the customer support help page. It stores the page name in the context through HelpDialog,
 * then fires the MA_HCA action taken from the menu builder stored under PROP_MS_AMS.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Opens the customer support page.
 */
public class CustomerSupportAction extends BoundAction
{
	/**
	 * CustomerSupportAction constructor comment.
	 */
	public CustomerSupportAction()
	{
		super();
	}
	/**
	 * See the java.awt.event.ActionListener
	 */
	public void actionPerformed(ActionEvent e)
	{
		MenuBarBuilder adminMenu = (MenuBarBuilder)context.get("PROP_MS_AMS");
		HelpDialog.storeContext(context, "customersupport.html", HelpDialog.FALSE_VALUE);
		adminMenu.getContext().getAction("MA_HCA").actionPerformed(new ActionEvent(this, hashCode(), ""));
	}
}

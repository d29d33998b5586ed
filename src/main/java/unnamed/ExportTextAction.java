/*
 * When the action fires, it hands the FF_T command, with the context and admin, to ActionRouter.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ExportTextAction extends BoundAction
{
	/**
	 * ExportTextAction constructor comment.
	 */
	public ExportTextAction()
	{
		super();
	}
	/**
	 * See the java.awt.event.ActionListener
	 */
	public void actionPerformed(ActionEvent e)
	{
		ActionRouter.route(context, admin, "FF_T");
	}
}

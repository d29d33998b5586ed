/*
 * Shows the dialog stored in the context under PROP_GTTNGSTRTDLG, asking the main frame to open it
 * first when it is absent. Before showing the dialog, it sets the dialog's mode from the event's
 * action command.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class GettingStartedAction extends BoundAction
{
	/**
	 * GettingStartedAction constructor comment.
	 */
	public GettingStartedAction()
	{
		super();
	}
	/**
	 * See the java.awt.event.ActionListener
	 */
	public void actionPerformed(ActionEvent e)
	{
		GettingStartedDialog startOptions = (GettingStartedDialog)context.get("PROP_GTTNGSTRTDLG");
		if (startOptions == null)
		{
			MainFrame frame = (MainFrame)context.get("PROP_FRM_AF");
			frame.openDialog("PROP_GTTNGSTRTDLG");
			startOptions = (GettingStartedDialog)context.get("PROP_GTTNGSTRTDLG");
		}

		// The dialog is looked up again after openDialog, and nothing happens if it is still
		// missing.
		if (startOptions != null)
		{
			startOptions.setMode(e.getActionCommand());
			startOptions.show();
		}
	}
}

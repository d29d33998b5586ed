package unnamed;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * This is a dialog with OK and Cancel buttons. 
 * @see <code>ButtonPanelDialog</code> for description of the main frame.
 */
public class OkCancelDialog extends ButtonPanelDialog {

	/**
	 * Creates an instance of this dialog.
	 * @param context A reference to the environment settings.
	 * @param owner A reference to the owner frame of this dialog.
	 * @param titleBase The base title to display in the dialog's 
	 *                  title bar.
	 */
	public OkCancelDialog(AppSettings context, Frame owner, 
			String titleBase) {
		super(context, owner, titleBase);
		addButtons();
	}
	
	// add the buttons in the button panel
	private void addButtons() {
		// OK follows the same rule as ButtonPanelDialog.cancel(): it closes only when canClose()
		// allows and clears the confirmed flag, which callers read as not cancelled.
		AbstractAction okAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				if (canClose()) {
					setConfirmed(false);
					dispose();
				}
			}
		};
		JButton btnOk = app.createButton(0);
		btnOk.addActionListener(okAction);
		JButton btnCancel = 
				app.createButton(1);
		btnCancel.addActionListener(confirmAction);
		// OK is added before Cancel, so in the panel's flow order it comes first.
		buttonPanel.add(btnOk);
		buttonPanel.add(btnCancel);
	}
	
}

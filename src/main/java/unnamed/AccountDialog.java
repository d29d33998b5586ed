/*
 * Lets the user enter an account's name and bank name in a two-row form inside an OK/Cancel
 * dialog. The title is the given prefix followed by a resource suffix. The values entered are
 * copied either into a new Account by createAccount or into an existing one by updateAccount.
 */
package unnamed;

import bank.account.Account;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class AccountDialog extends OkCancelDialog {
	
	private InputField nameField = new InputField(30);
	private InputField providerField = new InputField(30);
	private FormPanel formPanel = new FormPanel();

	public AccountDialog(AppSettings context, Frame owner, String t) {
		super(context, owner, new StringBuffer()
			.append(t)
			.append(AppSettings.getIdResourceString("bank.13", "title"))
			.toString());
		buildLayout();
	}

	private void buildLayout() {
		formPanel.setBorder(BorderFactory.createEtchedBorder());

		formPanel.addRow(AppSettings.getIdResourceString("bank.13", "name.txt"), nameField);
		formPanel.addRow(AppSettings.getIdResourceString("bank.13", "provider.txt"), providerField);

		
		setContentPane(formPanel);
		// Fills the fields from a freshly built account, so a new dialog shows that account's name
		// and bank name instead of blank fields.
		setAccount(new Account(AppSettings.getResourceString("new.account")));
	}

	public Account createAccount() {
		// Built with the same resource name used at construction, then overwritten by whatever the
		// fields hold.
		Account a = new Account(AppSettings.getResourceString("new.account"));
		updateAccount(a);
		return a;
	}

	public void updateAccount(Account a) {
		a.setName(nameField.getText());
		a.setBankName(providerField.getText());
	}

	public void setAccount(Account a) {
		// A null account leaves the fields as they are.
		if (a != null) {
			nameField.setValue(a.getName());
			providerField.setValue(a.getBankName());
		}
	}

	/**
	 * Validates the entered data. Shows a warning and returns false when the
	 * name is missing.
	 */
	public boolean canClose() {
		// Only an exactly empty name is rejected; a name made only of spaces passes. Focus returns
		// to the name field so the user can type at once.
		if (nameField.getText().equals("")) {
			String message = AppSettings.getIdResourceString(
					"bank.13", "dlg.missing.name");
			String title = AppSettings.getIdResourceString(
					"bank.13", "dlg.missing.name.title");

			JOptionPane.showMessageDialog(this, message, title,
					JOptionPane.WARNING_MESSAGE);

			nameField.requestFocusInWindow();
			return false;
		}
		return true;
	}

}

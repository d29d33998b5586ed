/*
 * Shows a comparison dialog for the account selected in the AccountPanel, with its title, header
 * and help topic read from the "bank.9" resources. loadData sets the label and replaces the model
 * with a StatementComparisonData for that account.
 */
package unnamed;

import bank.account.Account;

import java.awt.Frame;

public class StatementComparisonDialog extends ComparisonDialog {
	
	public StatementComparisonDialog(AppSettings context, Frame owner) {
		super(context, owner, null, AppSettings.getIdResourceString("bank.9", "title"),
				AppSettings.getIdResourceString("bank.9", "header"));
	}
	
	public String getHelpTopic() {
		return context.getHelpContext("bank.9");
	}
	
	public boolean hasHelpTopic() {
		return context.hasHelpContext("bank.9");
	}
	
	public Boolean getFlag() {
		return HelpDialog.TRUE_VALUE;
	}

	public void loadData() {
		// Needs an AccountPanel with a selected account; a null account fails at getDisplayName.
		Account a = ((AccountPanel) context.get("PROP_AP_AP"))
				.getSelectedAccount();
		StringBuffer buffer = new StringBuffer();
		// The header text is joined directly to the account's display name, with no separator
		// added.
		setLabel(buffer
				.append(AppSettings.getIdResourceString("bank.9", "header"))
				.append(a.getDisplayName()).toString());
		model = new StatementComparisonData(context, a);
	}
}

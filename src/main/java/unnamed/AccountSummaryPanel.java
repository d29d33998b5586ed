package unnamed;

import bank.account.Account;

public class AccountSummaryPanel extends ComparisonDialog {
	
	public String getHelpTopic() {
		return context.getHelpContext("bank.9");
	}
	
	public boolean hasHelpTopic() {
		return context.hasHelpContext("bank.9");
	}
	
	public Boolean getFlag() {
		return HelpDialog.TRUE_VALUE;
	}

	public void initPanel() {
		// Needs an AccountPanel with a selected account; a null account fails at getDisplayName.
		Account a = ((AccountPanel) context.get("PROP_AP_AP"))
				.getSelectedAccount();
		StringBuffer buffer = new StringBuffer();
		setLabel(buffer
				.append(AppSettings.getIdResourceString("bank.9", "header"))
				.append(a.getDisplayName()).toString());
		model = new AccountSummaryModel(context, a);
	}
}

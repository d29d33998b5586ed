package unnamed;

import java.awt.Frame;

/**
 * Comparison dialog for the account chosen in accountModel. It deliberately ignores later
 * account changes.
 */
public class PeriodComparisonDialog extends ComparisonDialog 
		implements AccountChangeListener {

	private CurrentItemTracker accountModel;
	
	public PeriodComparisonDialog(AppSettings context, Frame owner) {
		super(context, owner, null,
				AppSettings.getIdResourceString("app.18", "title"), 
				AppSettings.getIdResourceString("app.18", "header"));
		
		// accountModel is null until this line runs, so a loadData call made before it sees no
		// account.
		accountModel = new CurrentItemTracker(context, this);
		accountModel.initialize();
	}

	/**
	 * Returns the help text for this dialog.
	 * @return The corresponding resource string for this dialog.
	 */
    public String getHelpTopic() {
    	return app.getHelpContext("app.18");
    }
    
    public boolean hasHelpTopic() {
    	return app.hasHelpContext("app.18");
    }
    
    public Boolean getFlag() {
    	return HelpDialog.TRUE_VALUE;
    }

	/**
	 * With no selected account the header is just the base header text. The comparison data is
	 * still built, with a null account.
	 */
	public void loadData() {
		PeriodicAccount e = getSelectedAccount();
		setLabel(new StringBuffer().
				append(AppSettings.getIdResourceString("app.18", "header")).
				append(e == null ? "" : e.getDisplayName()).
				toString());
		model = new PeriodComparisonData(app, e);
	}

	private PeriodicAccount getSelectedAccount() {
		return (accountModel == null) ? null : 
			accountModel.getSelectedAccount();
	}

	/**
	 * No observer is created, which matches the empty listener methods below.
	 */
	public void createObserver() {
	}

	public void attachTo(PeriodicAccount account) {
		// don't respond to changes to selected account
		
	}

	public void detachFrom(PeriodicAccount account) {
		// don't respond to changes to selected account
	}

	public void onAccountChanged(PeriodicAccount element) {
		// don't respond to changes to selected account
	}
	
}

package unnamed;

import java.awt.Frame;

/**
 * Comparison dialog for the category chosen in categoryModel. It deliberately ignores later
 * account changes.
 */
public class PeriodComparisonDialog extends ComparisonDialog 
		implements AccountChangeListener {

	private CurrentItemTracker categoryModel;
	
	public PeriodComparisonDialog(AppSettings context, Frame owner) {
		super(context, owner, null,
				AppSettings.getIdResourceString("app.18", "title"), 
				AppSettings.getIdResourceString("app.18", "header"));
		
		// categoryModel is null until this line runs, so a loadData call made before it sees no
		// category.
		categoryModel = new CurrentItemTracker(context, this);
		categoryModel.initialize();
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
	 * With no selected category the header is just the base header text. The comparison data is
	 * still built, with a null account.
	 */
	public void loadData() {
		PeriodicAccount e = getSelectedCategory();
		setLabel(new StringBuffer().
				append(AppSettings.getIdResourceString("app.18", "header")).
				append(e == null ? "" : e.getDisplayName()).
				toString());
		model = new PeriodComparisonData(app, e);
	}

	private PeriodicAccount getSelectedCategory() {
		return (categoryModel == null) ? null : 
			categoryModel.getSelectedAccount();
	}

	/**
	 * No observer is created, which matches the empty listener methods below.
	 */
	public void createObserver() {
	}

	public void attachTo(PeriodicAccount account) {
		// don't respond to changes to selected category
		
	}

	public void detachFrom(PeriodicAccount account) {
		// don't respond to changes to selected category
	}

	public void onAccountChanged(PeriodicAccount element) {
		// don't respond to changes to selected category
	}
	
}

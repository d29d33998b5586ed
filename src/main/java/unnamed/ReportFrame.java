/*
 * Shows a yearly comparison for the account chosen through a CurrentItemTracker, with its title,
 * header and help topic taken from the app.17 resources. loadData puts the account's display name
 * after the header text and builds the model for that account.
 */
package unnamed;

import java.awt.Frame;

public class ReportFrame extends ComparisonDialog implements AccountChangeListener {

    private CurrentItemTracker selector;

    public ReportFrame(AppSettings owner, Frame parent) {
        super(owner, parent, null, owner.getIdResourceString("app.17",
                "title"), owner.getIdResourceString("app.17", "header"));
        // The tracker is only assigned after the super constructor returns, and it is started
        // right away.
        selector = new CurrentItemTracker(owner, this);
        selector.start();
    }

    public String getHelpTopic() {
        return app.getHelpContext("app.17");
    }

    public boolean hasHelpTopic() {
        return app.hasHelpContext("app.17");
    }

    public Boolean getFlag() {
        return HelpDialog.TRUE_VALUE;
    }

    public void loadData() {
        PeriodicAccount periodicAccount = getSelectedAccount();
        setLabel(app.getIdResourceString("app.17", "header") +
                (periodicAccount == null ? "" : periodicAccount.getDisplayName()));
        // A null account still gets a model, and the label then shows only the header text.
        model = new YearlyComparisonData(periodicAccount);
    }

    private PeriodicAccount getSelectedAccount() {
        // selector is null until the constructor assigns it, so any call made during the super
        // constructor gets no account.
        return selector == null ? null : selector.getAccount();
    }

    public void attachTo(PeriodicAccount account) {
    }

    public void detachFrom(PeriodicAccount account) {
    }

    public void onAccountChanged(PeriodicAccount account) {
    }

    public void createObserver() {
    }

}

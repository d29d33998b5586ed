/*
 * Base for report panels that follow the current account: a CurrentItemTracker created with this
 * panel as its listener holds the selection, onAccountChanged pushes a new account into it, and
 * buildContent titles the panel with the header resource text followed by the account's display
 * name.
 */
package unnamed;

public abstract class AbstractAccountInfoPanel extends ReportPanel implements AccountChangeListener {
    private CurrentItemTracker selector;
    
    public AbstractAccountInfoPanel(AppSettings context, String propertyKey) {
        super(context, propertyKey);
        this.selector = new CurrentItemTracker(context, this);
        selector.init();
    }
    
    public void init() {
        buildContent();
    }
    
    public void buildContent() {
        PeriodicAccount a = getSelectedItem();
        // With no selected account the title is the header text alone.
        String accountName = (a == null) ? "" : a.getDisplayName();
        titleLabel.setText(new StringBuffer().append(AppSettings.
                getIdResourceString(propertyKey, "header")).
                append(accountName).toString());
    }
    
    public PeriodicAccount getSelectedItem() {
        return (selector == null) ? null :
            selector.getSelectedAccount();
    }
    
    public void createObserver() {}
    
    public void attachTo(PeriodicAccount account) {}
    
    public void detachFrom(PeriodicAccount account) {}
    
    public void onAccountChanged(PeriodicAccount account) {
        selector.setSelectedAccount(account);
    }
}

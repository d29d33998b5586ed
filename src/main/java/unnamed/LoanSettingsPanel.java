package unnamed;

public class LoanSettingsPanel extends SettingsPanel {

    public LoanSettingsPanel(AppSettings x_context) {
        // Resource key for this panel.
        super(x_context, "lnn.15");
        initSettings();
    }

    private void initSettings() {
    }

    public void loadValues() {
        values = store.load(storeKey);
    }

    public void storeValues() {
        // Writes values as loaded or set; the display flags changed by setOptions are not
        // part of it.
        store.save(values, location);
    }

    public void setOptions() {
        // Resets only the display flags; values is left untouched.
        showTitle = true;
        showApplyButton = true;
        showOkButton = true;
        showCancelButton = true;
        showHelpButton = true;
        showResetButton = true;
        resizable = false;
    }

    public void layoutPanel() {
        super.layoutPanel();
    }

    public void onShown() {
    }
}

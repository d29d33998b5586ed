package unnamed;

public class LoanSettingsPanel extends SettingsPanel {

    public LoanSettingsPanel(AppSettings x_context) {
        // Resource key for this panel.
        super(x_context, "lnn.15");
        init();
    }

    private void init() {
    }

    public void loadSettings() {
        settingValue = settings.readSetting(settingKey);
    }

    public void saveSettings() {
        // Writes settingValue as loaded or set; the display flags changed by resetDefaults are not
        // part of it.
        settings.writeSetting(settingValue, settingScope);
    }

    public void resetDefaults() {
        // Resets only the display flags; settingValue is left untouched.
        autoOpen = true;
        autoRestore = true;
        displayEnabled = true;
        gridEnabled = true;
        headerEnabled = true;
        iconsEnabled = true;
        compactEnabled = false;
    }

    public void refreshLayout() {
        super.refreshLayout();
    }

    public void onShown() {
    }
}

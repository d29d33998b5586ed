/*
 * A settings panel built on the base settings framework, using resource id lnn.17 unless another
 * id is given. setOptions turns on the title, the Apply, OK, Cancel and Help buttons, and
 * resizing, and hides Reset.
 */
package unnamed;

public class SettingsPanel extends BaseSettingsPanel {

    public SettingsPanel(AppSettings context) {
        super(context, "lnn.17");

        initSettings();
    }

    public SettingsPanel(AppSettings context, String resourceId) {
        super(context, resourceId);

        initSettings();
    }

    private void initSettings() {
    }

    public void loadValues() {
        // Values are loaded by storeKey but saved to location; these are separate base-class
        // fields.
        values = store.load(storeKey);
    }

    public void storeValues() {
        store.save(values, location);
    }

    public void setOptions() {
        showTitle = true;
        showApplyButton = true;
        showOkButton = true;
        showCancelButton = true;
        showHelpButton = true;

        showResetButton = false;

        resizable = true;
    }

    public void layoutPanel() {
        super.layoutPanel();
    }

    public void resetValues() {
    }

}

package unnamed;

import java.awt.event.ActionEvent;

/**
 * Applies the registered SettingsPanel. It does nothing without one.
 */
public class ApplySettingsAction extends BoundAction {
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        SettingsPanel settingsPanel = (SettingsPanel) this.context.get("PROP_SP_SP");
        if (settingsPanel != null) {
            settingsPanel.apply();
        }
    }
}

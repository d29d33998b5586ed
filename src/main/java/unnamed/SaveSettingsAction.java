package unnamed;

import java.awt.event.ActionEvent;

/**
 * Responsible for calling the save() method of the current settings panel.
 */
public class SaveSettingsAction extends BoundAction {
    /**
     * Does nothing when no settings panel is registered under "PROP_SP_SP".
     */
    public void actionPerformed(ActionEvent event) {
        SettingsPanel settingsPanel = (SettingsPanel)context.get("PROP_SP_SP");
        if(settingsPanel != null) {
            settingsPanel.save();
        }

    }
}

package unnamed;

import java.awt.event.ActionEvent;

/**
 * Responsible for calling the save() method of the current supplier panel.
 */
public class SaveSettingsAction extends BoundAction {
    /**
     * Does nothing when no supplier panel is registered under "PROP_SP_SP".
     */
    public void actionPerformed(ActionEvent obj) {
        SettingsPanel provider = (SettingsPanel)context.get("PROP_SP_SP");
        if(provider != null) {
            provider.save();
        }

    }
}

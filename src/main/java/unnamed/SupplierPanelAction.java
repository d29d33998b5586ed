package unnamed;

import java.awt.event.ActionEvent;

/**
 * Applies the registered SettingsPanel. It does nothing without one.
 */
public class SupplierPanelAction extends BoundAction {
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        SettingsPanel supplierPanel = (SettingsPanel) this.context.get("PROP_SP_SP");
        if (supplierPanel != null) {
            supplierPanel.apply();
        }
    }
}

package unnamed;

import java.awt.event.ActionEvent;

public class ShowLoanTransactionsAction extends BoundAction {

    public void actionPerformed(ActionEvent e) {
        MainSplitPanel panel = (MainSplitPanel) context.get("PROP_APP_PANEL");
        // Selects the transactions tab; does nothing when no panel is registered.
        if (panel != null) {
            panel.selectTab(2);
        }
    }
}

package unnamed;

import java.awt.event.ActionEvent;

/**
 * context is supplied by bindContext when ActionRegistry creates this action.
 */
public class DeleteLoanTransactionAction extends BoundAction {

    public void actionPerformed(ActionEvent e) {
        // Delete transaction in LoanTransactionPanel, if one is registered.
        LoanTransactionPanel panel = (LoanTransactionPanel) context.get("PROP_LTP_LTP");
        if (panel != null)
            panel.deleteTransaction();
    }
}

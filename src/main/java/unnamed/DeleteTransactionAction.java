/*
 * Deletes the current transaction through the transaction panel registered in the context, and
 * does nothing when no panel is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class DeleteTransactionAction extends BoundAction {
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        TransactionPanel transactionPanel = (TransactionPanel) this.context.get("PROP_TP_TP");
        if (transactionPanel != null) {
            transactionPanel.deleteTransaction();
        }
    }
}

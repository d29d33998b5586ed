/*
 * Asks the context's transaction panel to edit a transaction; does nothing when none is
 * registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class EditTransactionAction extends BoundAction {

	public void actionPerformed(ActionEvent evt) {
		TransactionPanel t = (TransactionPanel) context.get(
				"PROP_TP_TP");
		if (t != null) {
			t.editTransaction();
		}
	}

}

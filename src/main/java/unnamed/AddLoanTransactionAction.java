/*
 * Adds a loan transaction through the panel registered under PROP_LTP_LTP, and does nothing when
 * no panel is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AddLoanTransactionAction extends BoundAction {
	
	public void actionPerformed(ActionEvent e) {
		LoanTransactionPanel ltp = (LoanTransactionPanel) context
				.get("PROP_LTP_LTP");
		if (ltp != null) {
			ltp.addTransaction();
		}
	}
}

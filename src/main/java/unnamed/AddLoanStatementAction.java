/*
 * Asks the context's loan statement panel to add a statement; does nothing without one.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AddLoanStatementAction extends BoundAction {

	public void actionPerformed(ActionEvent evt) {
		LoanStatementPanel sp = (LoanStatementPanel) context.get(
				"PROP_LSP_LSP");
		if (sp != null) {
			sp.addStatement();
		}
	}

}

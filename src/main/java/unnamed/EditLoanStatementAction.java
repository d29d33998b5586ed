package unnamed;

import java.awt.event.ActionEvent;

/**
 * Edits the statement in the loan statement panel.
 */
public class EditLoanStatementAction extends BoundAction
{
   // -----------------------------------------------------------------------
   // action handler

	public void actionPerformed(ActionEvent ae)
	{
		// Does nothing when no statement panel is registered.
		LoanStatementPanel lsp = (LoanStatementPanel) context.get("PROP_LSP_LSP");
		if (lsp != null)
		{
			lsp.editStatement();
		}
	}
}

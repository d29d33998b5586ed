/*
 * Fetches the loan statement panel from the shared context and asks it to delete a statement; does
 * nothing if absent.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class DeleteLoanStatementAction extends BoundAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        LoanStatementPanel loanstatementpanel = (LoanStatementPanel)context.get("PROP_LSP_LSP");
        if(loanstatementpanel != null)
            loanstatementpanel.deleteStatement();
    }
}

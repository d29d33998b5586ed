/*
 * Fetches the loan account panel from the shared context and asks it to add an account; does
 * nothing if absent.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AddLoanAccountAction extends BoundAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        LoanAccountPanel loanaccountpanel = (LoanAccountPanel)context.get("PROP_LAP_LAP");
        if(loanaccountpanel != null)
            loanaccountpanel.addAccount();
    }
}

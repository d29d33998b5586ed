/*
 * Asks the loan transaction panel stored in the shared context to edit a transaction, and does
 * nothing when none is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class EditLoanTransactionAction extends BoundAction {

  public EditLoanTransactionAction() {
  }

  public void actionPerformed(ActionEvent actionEvent) {
    LoanTransactionPanel ltp=(LoanTransactionPanel)this.context.get("PROP_LTP_LTP");
    if(ltp!=null) {
      ltp.editTransaction();
    }
  }
}

package unnamed;

import java.awt.event.ActionEvent;

/**
 * Edits the selected rate in the loan interest rate panel.
 */
public class EditInterestRateAction extends BoundAction
{
   // -----------------------------------------------------------------------
   // action handler

	public void actionPerformed(ActionEvent ae)
	{
		LoanInterestRatePanel liap = (LoanInterestRatePanel) context.get("PROP_LIRP_LIRP");
		// Edits the selected rate only when a rate panel is registered, and otherwise does
		// nothing.
		if (liap != null)
		{
			liap.editSelectedRate();
		}
	}
}

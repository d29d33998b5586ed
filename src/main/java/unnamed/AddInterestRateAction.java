/*
 * Forwards the action to the interest-rate panel registered in the shared context, which adds a
 * rate; without that panel nothing happens.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AddInterestRateAction extends BoundAction
{
	public void actionPerformed(ActionEvent e)
	{
		LoanInterestRatePanel panel = (LoanInterestRatePanel)context.get("PROP_LIRP_LIRP");
		if (panel != null)
			panel.addRate();
	}
}

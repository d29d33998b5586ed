/*
 * Forwards the action to the transaction panel registered in the shared context, which adds a
 * transaction; without that panel nothing happens.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AddTransactionAction extends BoundAction
{
	public void actionPerformed(ActionEvent e)
	{
		TransactionPanel panel = (TransactionPanel)context.get("PROP_TP_TP");
		if (panel != null)
			panel.addTransaction();
	}
}

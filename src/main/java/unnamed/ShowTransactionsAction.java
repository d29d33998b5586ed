/*
 * Switches the card panel registered under PROP_APP_PANEL to the transaction card, and does
 * nothing if no panel is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Displays the transaction panel card.
 */
public class ShowTransactionsAction extends BoundAction {
    public void actionPerformed(ActionEvent obj) {
        CardPanel panel = (CardPanel)context.get("PROP_APP_PANEL");
        if(panel != null) {
            panel.showCard("CARD_TRANSACTION_PANEL");
        }

    }
}

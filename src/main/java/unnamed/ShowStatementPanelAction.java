package unnamed;

import java.awt.event.ActionEvent;

/**
 * Switches the application panel to the statement card.
 */
public class ShowStatementPanelAction extends BoundAction
{
   // -----------------------------------------------------------------------
   // action handler

   public void actionPerformed(ActionEvent ae)
   {
      CardPanel split = (CardPanel)context.get("PROP_APP_PANEL");
      // Does nothing without a registered app panel. The card name must match one added to that
      // panel.
      if (split != null)
      {
         split.showCard("CARD_STATEMENT_PANEL");
      }
   }
}

/*
 * Asks the account panel held in the shared context to edit its account, and does nothing when no
 * panel is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class EditAccountAction extends BoundAction
{
   public void actionPerformed( ActionEvent ev )
   {
      AccountPanel panel = (AccountPanel) context.get( "PROP_AP_AP" );

      if ( panel != null )
         panel.editAccount();
   }


}

/*
 * Selects row 1 of the transaction panel held in the shared context, and does nothing when no
 * panel is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class CategoryTotalsSelectAction extends BoundAction
{
   public void actionPerformed( ActionEvent ev )
   {
      TransactionPanel tp = (TransactionPanel) context.get( "PROP_TP_TP" );

      if ( tp != null )
         tp.selectRow( 1 );
   }


}

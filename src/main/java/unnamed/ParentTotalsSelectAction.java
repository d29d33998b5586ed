package unnamed;

import java.awt.event.ActionEvent;

/**
 * Shows the transaction panel's totals by parent category (CategoryTotalsSelectAction shows them by
 * category).
 */
public class ParentTotalsSelectAction extends BoundAction
{
   /**
    * Does nothing when no transaction panel is registered under its key.
    */
   public void actionPerformed( ActionEvent ev )
   {
      TransactionPanel tp = (TransactionPanel) context.get( "PROP_TP_TP" );

      if ( tp != null )
         tp.selectRow( 0 );
   }
}

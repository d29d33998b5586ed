/*
 * Fetches the account totals dialog from the context. When it is absent, the main frame is asked
 * to open it under PROP_BYT_BYRTLS, and then the dialog is shown. If it is still absent, nothing
 * is shown.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Opens and shows the account totals dialog.
 */
public class ShowAccountTotalsAction extends BoundAction
{
   // -----------------------------------------------------------------------
   // action handler

   public void actionPerformed(ActionEvent ae)
   {
      AccountTotalsDialog pmd = (AccountTotalsDialog)context.get("PROP_BYT_BYRTLS");
      if (pmd == null)
      {
         ((MainFrame)context.get("PROP_FRM_AF")).openDialog("PROP_BYT_BYRTLS");
         pmd = (AccountTotalsDialog)context.get("PROP_BYT_BYRTLS");
      }
      if (pmd != null)
      {
         pmd.show();
      }
   }
}

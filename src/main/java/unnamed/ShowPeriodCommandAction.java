package unnamed;

import java.awt.event.ActionEvent;

/**
 * Opens and shows the period comparison dialog.
 */
public class ShowPeriodCommandAction extends BoundAction
{
   // -----------------------------------------------------------------------
   // action handler

   public void actionPerformed(ActionEvent ae)
   {
      PeriodComparisonDialog pmd = (PeriodComparisonDialog)context.get("PROP_CTCD_PERDCMD");
      // LnnAppFrame.openDialog builds a PeriodComparisonDialog for this key when it is missing. If it is
      // still missing, nothing is shown.
      if (pmd == null)
      {
         ((MainFrame)context.get("PROP_FRM_AF")).openDialog("PROP_CTCD_PERDCMD");
         pmd = (PeriodComparisonDialog)context.get("PROP_CTCD_PERDCMD");
      }
      if (pmd != null)
      {
         pmd.show();
      }
   }
}

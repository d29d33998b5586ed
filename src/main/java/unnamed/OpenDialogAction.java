/*
 * Fetches the preferences dialog from the context. When it is absent, the main frame is asked to
 * open it under PROP_OED_OD, and then its settings are saved. If it is still absent, nothing
 * happens.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Opens the dialog if needed and saves its settings.
 */
public class OpenDialogAction extends BoundAction
{
   // -----------------------------------------------------------------------
   // action handler

   public void actionPerformed(ActionEvent ae)
   {
      PreferencesDialog pmd = (PreferencesDialog)context.get("PROP_OED_OD");
      if (pmd == null)
      {
         ((MainFrame)context.get("PROP_FRM_AF")).openDialog("PROP_OED_OD");
         pmd = (PreferencesDialog)context.get("PROP_OED_OD");
      }
      if (pmd != null)
      {
         pmd.saveSettings();
      }
   }
}

package unnamed;

import javax.swing.AbstractAction;

/**
 * Implement PRINT and PRINT/PREVIEW methods for a do-nothing action.
 */

public final class NullReportAction extends PrintPreviewAction
{
   // -----------------------------------------------------------------------
   // specific methods

   public AbstractAction createAction(AppSettings context, Cancellable job)
   {
      // Returns no action, so callers must handle null. Print and preview both report false.
      return (null);
   }

   public boolean isPrintable()
   {
      return (false);
   }

   public boolean isPreviewable()
   {
      return (false);
   }
}

/*
 * Detail dialog over ComparisonData whose detail view is a CategoryViewPanel, built from the
 * inherited context, model and label.
 */
package unnamed;

import java.awt.Frame;

public abstract class ComparisonDialog extends AbstractDetailDialog
{
   // -----------------------------------------------------------------------
   // instance & initialization

   public ComparisonDialog(AppSettings context,
                           Frame parent,
                           ComparisonData selectionData,
                           String headerBundleName,
                           String detailBundleName)
   {
      super(context, parent, selectionData, headerBundleName, detailBundleName);
   }

   public ReportHeader createDetailView()
   {
      return new CategoryViewPanel(context, model, label);
   }
}

/*
 * Base for print and preview actions, with a helper that adds a preview button to a panel. The
 * button is built only when parent.isCancelled() is true, from the PrintPreviewAction stored in
 * settings under "PROP_PRNTPRVFCD".
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base class for preview/print action classes.
 *
 */
public abstract class PrintPreviewAction {

   public static synchronized JButton addPreviewButton(AppSettings settings, Cancellable parent, JPanel panel) {

      if (parent.isCancelled()) {
         PrintPreviewAction ppf = (PrintPreviewAction)settings.get("PROP_PRNTPRVFCD");
         if (ppf == null)
            throw new RuntimeException("PPF.aPPB pPF null");
         AbstractAction pa = ppf.createAction(settings, parent);
         JButton b = null;
         // A null action gives no button and a null return.
         if (pa != null) {
            b = settings.createButton(13);
            b.addActionListener(pa);
            b.setEnabled(pa.isEnabled());
            panel.add(b);
         }
         return b;
      }
      return null;
   }

   public abstract AbstractAction createAction(AppSettings settings, Cancellable parent);

   public abstract boolean isPrintable();

   public abstract boolean isPreviewable();
}

/*
 * Colors the cells of a table of interest entries. Every column gets a renderer that paints loan
 * interest transactions in the user's chosen color. Where a subclass marks both the column and the
 * entry, the cell is painted red instead. The constructor stores the tolerance and the user color,
 * then fills the four trend icons, which are shared by all instances and built the first time a
 * null one is seen. setThreshold replaces the tolerance and repaints, so every cell is rendered
 * again with the new value.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import lnn.data.account.LoanInterestTransaction;

public abstract class ArrowTableBase extends BasePanel
{

   public ArrowTableBase(AppSettings context, double guiTargetTolerance)
   {
      super(context, null, null);
      threshold = guiTargetTolerance;
      // The user color comes from a user property, so each panel picks up the setting that holds
      // when it is built.
      userColor = UiHelpers.parseColor(context.getUserProperty("user.int.tran.color"));
      initArrows(context);
   }

   // -----------------------------------------------------------------------
   // specific methods

   public TableCellRenderer createCellRenderer(int col)
   {
      // A fresh renderer for each requested column, so renderers share no state beyond this
      // panel's fields.
      return new ArrowTableBaseCellRenderer();
   }

   /**
    * The renderer of every column; subclasses extend it for their own columns.
    */
   public class ArrowTableBaseCellRenderer extends BaseCellRenderer
   {
         public Component getTableCellRendererComponent(JTable table,
                                                        Object value,
                                                        boolean isSelected,
                                                        boolean hasFocus,
                                                        int row,
                                                        int column)
         {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Every row object must be an InterestEntry, or the cast throws. Selected rows keep
            // the selection foreground instead of the user color.
            InterestEntry cr = (InterestEntry)getRowObject(row);
            if (isSelected == false && (cr.getTransaction() instanceof LoanInterestTransaction))
            {
               setForeground(userColor);
            }
            // This check runs after the user color is set, so red wins when both apply. It applies
            // to selected rows as well.
            if (isRowFlagged(column))
            {
               if (isFlagged(cr))
               {
                  setForeground(Color.red);
               }
            }
            return this;
         }
   }

   public void setThreshold(double guiTargetTolerance)
   {
      threshold = guiTargetTolerance;
      table.repaint();
   }

   /**
    * Holds .005 until the constructor overwrites it with its argument.
    */
   public double threshold = .005d;
   public Color userColor;

   // abstracts
   public abstract boolean isRowFlagged(int col);

   public abstract boolean isFlagged(InterestEntry r);

   // -----------------------------------------------------------------------
   // arrow icons

   private static String bundleName = "lnn.8";
   public static TrendIcon negativeArrow = null;
   public static TrendIcon positiveArrow = null;
   public static TrendIcon noneArrow = null;
   public static TrendIcon noArrow = null;

   /**
    * Static and synchronized, so instances built at the same time still create each shared icon
    * once. Later instances find the fields set and skip them.
    */
   private static synchronized void initArrows(AppSettings context)
   {

      Color color = null;
      Color noColor = null;
      String pref = null;
      if (negativeArrow == null)
      {
         pref = context.getIdProperty(bundleName, "negv.arrow");
         // A missing preference gives a null color, and TrendIcon then decides how to draw it.
         // noArrow is always built with a null color.
         color = (pref == null) ? null : UiHelpers.parseColor(pref);
         negativeArrow = new TrendIcon(2, color);
      }

      if (positiveArrow == null)
      {
         pref = context.getIdProperty(bundleName, "posv.arrow");
         color = (pref == null) ? null : UiHelpers.parseColor(pref);
         positiveArrow = new TrendIcon(1, color);
      }

      if (noneArrow == null)
      {
         pref = context.getIdProperty(bundleName, "none.arrow");
         color = (pref == null) ? null : UiHelpers.parseColor(pref);
         noneArrow = new TrendIcon(0, color);
      }

      if (noArrow == null)
      {
         noArrow = new TrendIcon(3, noColor);
      }
   }
}

package unnamed;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Abstract Report Panel Class
 * Report dataset found in subclass
 */

public abstract class ReportPanel implements ReportView
{
   // -----------------------------------------------------------------------
   // initialization

   public ReportPanel(AppSettings context, String helpKey)
   {
      this.propertyKey = helpKey;
      this.context = context;
      this.settings = this.appSettings = this.appContext = context;
      this.resourceId = this.resourcePrefix = this.resourceKey = helpKey;
      this.frame = (MainFrame)context.get("PROP_FRM_AF");
      // initTitle calls the abstract buildContent, so subclass content is built here, before
      // subclass field initializers run. context and frame are already set.
      initTitle();
   }

   /**
    * A report panel can override to provide a panel of buttons.
    * The default is an empty one-cell grid panel.
    */

   public JPanel getButtonPanel()
   {
      return new JPanel(new GridLayout(1, 1, 5, 5));
   }

   /**
    * Returns a copy of the first two source rows.
    */
   public int[] convertRows(int[] sourceRows)
   {
      // sourceRows needs at least two entries, or this throws. Any further entries are dropped.
      int[] destRows = new int[2]; // 0 and 1
      destRows[0] = sourceRows[0];
      destRows[1] = sourceRows[1];
      return destRows;
   }

   // -----------------------------------------------------------------------
   // accessors

   // from ReportView

   /**
    *  Whether the report's totals are filled in.
    */
   public boolean hasTotals()
   {
      // Stays false until a subclass sets ready.
      return ready;
   }

   public Frame getFrame()
   {
      return frame;
   }

   public void attachDialog(JDialog dialog)
   {
      this.dialog = dialog;
   }

   public boolean isReadOnly()
   {
      return this.printable;
   }

   public boolean canSelect()
   {
      return this.visible;
   }

   public String translate(String what)
   {
      if ("title".equals(what))
      {
         return ("Report");
      }
      else if ("totals".equals(what))
      {
         return ("TOTALS");
      }
      else
      {
         return ("");
      }
   }

   public JComponent getNorthComponent()
   {
      return this.headerPanel;
   }

   public JComponent getCenterComponent()
   {
      return this.contentComponent;
   }

   public String getHelpTopic()
   {
      return context.getHelpContext(propertyKey);
   }

   public boolean hasHelpTopic()
   {
      return context.hasHelpContext(propertyKey);
   }

   public Boolean getFlag()
   {
      return HelpDialog.TRUE_VALUE;
   }

   // -----------------------------------------------------------------------
   // instance variables

   public AppSettings context;
   /** The same settings and bundle id as context and propertyKey, under the names subclasses use. */
   public AppSettings settings, appSettings, appContext;
   public String resourceId, resourcePrefix, resourceKey;
   public Frame frame;
   public JComponent contentComponent;
   public JComponent headerPanel;
   public JDialog dialog;
   public String propertyKey;
   public boolean ready = false;
   public boolean printable = true;
   public boolean visible = true;
   public JLabel titleLabel;
   public boolean warned = false;
   public boolean autoRefresh, showHeader, showFilter;

   // -----------------------------------------------------------------------
   // specific methods

   public abstract void buildContent();

   public void initTitle()
   {
      titleLabel = new JLabel();
      Font titleFont = titleLabel.getFont();
      titleLabel.setFont(
         new Font(
            titleFont.getName()
			,Font.BOLD
            ,(int)(titleFont.getSize() * context.getUserDouble("user.title.size"))
            )
         );

      buildContent();
   }
}

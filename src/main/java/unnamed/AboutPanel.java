package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Content of the splash window while the program loads, and afterwards of the about box
 * (InfoDialog). It shows the application name, version and build; once active it also shows the
 * licence status, and the room that the splash keeps free for its loading bar goes.
 */
public class AboutPanel extends JPanel
{
   private AppSettings context;
   private JLabel statusLabel;
   private JPanel loadingSpace;

   public AboutPanel(AppSettings context)
   {
      this.context = context;
      setLayout(new BorderLayout());
      setBackground(Color.white);
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                                                   BorderFactory.createEmptyBorder(20, 20, 10, 20)));

      JPanel lines = new JPanel(new GridLayout(0, 1, 0, 4));
      lines.setOpaque(false);
      JLabel titleLabel = new JLabel(AppSettings.getAppProperty("ap5"), SwingConstants.LEFT);
      titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 20f));
      titleLabel.setForeground(new Color(31, 63, 127));
      lines.add(titleLabel);
      lines.add(new JLabel("Version " + AppSettings.getAppProperty("ap8")
                           + "  (build " + AppSettings.getAppProperty("ap9") + ")"));
      statusLabel = new JLabel(" ");
      statusLabel.setVisible(false);
      lines.add(statusLabel);
      add(lines, BorderLayout.NORTH);

      // The splash draws its loading bar over this area (at five sixths of the height).
      loadingSpace = new JPanel();
      loadingSpace.setOpaque(false);
      loadingSpace.setPreferredSize(new Dimension(440, 70));
      add(loadingSpace, BorderLayout.SOUTH);
      setPreferredSize(new Dimension(460, 200));
   }

   /**
    * Active: the loading is over and the component shows the licence status (about box).
    * Inactive: splash content.
    */
   public void setActive(boolean active)
   {
      if (active)
      {
         LicenseManager licenseManager = (LicenseManager)context.get("PROP_LK_LK");
         if (licenseManager != null)
         {
            String status = AppSettings.getResourceString(licenseManager.getStatusKey());
            if (licenseManager.isTrial() && !licenseManager.isExpired())
            {
               status = AppSettings.formatResourceString("license.status.until", new String[] {
                  status, AppSettings.formatDateClone(licenseManager.getExpiryDate())
               });
            }
            statusLabel.setText(status);
         }
      }
      statusLabel.setVisible(active);
      loadingSpace.setVisible(!active);
      setPreferredSize(active ? null : new Dimension(460, 200));
      revalidate();
      repaint();
   }
}

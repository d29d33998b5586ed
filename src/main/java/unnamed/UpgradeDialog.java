/*
 * Wizard dialog on a white background, with no step list, step numbers or navigation buttons. Its
 * steps are an upgrade HTML page, a license page and, when asked for, a feature comparison page
 * and a license-details page. Finishing needs the base checks plus a valid license on step 1.
 * Moving on from step 2 also depends on that license.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.border.EmptyBorder;

/**
 * Wizard dialog showing the upgrade and license pages.
 *
 */
public class UpgradeDialog extends WizardDialog {

   /**
    * Both counters are 1-based; createSteps subtracts 1 to index the steps array.
    */
   private int comparisonPageIndex = 3;
   private int pageCount = 3;

   private boolean showUpgradePage;
   private boolean showComparisonPage;

   public UpgradeDialog(AppSettings appSettings, Frame parent, boolean showUpgradePage,
     boolean showComparisonPage) {
      super(appSettings, parent);
      // Two fixed steps plus one for each optional page, so both flags give 4.
      stepCount = 2;
      this.showUpgradePage = showUpgradePage;
      if (showUpgradePage) {
         stepCount += 1;
      }
      this.showComparisonPage = showComparisonPage;
      if (showComparisonPage) {
         stepCount += 1;
         // With the comparison page this becomes 4, so the license-details page moves to steps[3];
         // without it the page goes to steps[2].
         comparisonPageIndex = pageCount + 1; // the next page
      }
      showCommonPanel = true;
      showHelpButton = true;
      showStepNumbers = false;
      showSummaryPanel = false;
      hasCommonStep = false;
      showStepList = false;
      showNavButtons = false;
      finishLabel = "Start";
      setBackground(Color.white);
      buildLayout();
   }

   public void buildLayout() {
      super.buildLayout();
      buttonPanel.setBackground(Color.white);
      buttonRow.setBackground(Color.white);
      cardPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
      cardPanel.setBackground(Color.white);
   }

   public void createSteps() {
      baseTitle = app.formatIdResourceString("app.8", "title",
       new String[] {AppSettings.getAppProperty("ap5")});
      commonPanel.setBackground(Color.white);
      commonPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
      HtmlViewPanel headerPanel = new HtmlViewPanel(app, this, false);
      headerPanel.loadResource("welcomeheader.html");
      headerPanel.setPreferredSize(new Dimension(650, 50));
      commonPanel.add(headerPanel);

      HtmlViewPanel upgradePanel = new HtmlViewPanel(app, this, true);
      upgradePanel.loadResource("upgrade.html");
      // With both flags the steps are: 0 upgrade.html, 1 license, 2 comparison, 3 license details.
      // With only one flag, that page is steps[2].
      steps[0] = upgradePanel;
      LicensePage license = new LicensePage(app, this, true);
      license.loadLicense("license.html");
      steps[1] = license;
      if (showComparisonPage) {
         HtmlViewPanel featureComparisonPanel = new HtmlViewPanel(app, this, true);
         featureComparisonPanel.loadResource("feature-comparison.html");
         steps[pageCount - 1] = featureComparisonPanel;
      }
      if (showUpgradePage) {
         HtmlViewPanel panel = new HtmlViewPanel(app, this, true);
         panel.setHtml(new StringBuffer()
          .append(LicenseUpgradeDialog.htmlStart)
          .append(LicenseUpgradeDialog.buildLicenseHtml(app))
          .toString()
         );
         steps[comparisonPageIndex - 1] = panel;
      }
   }

   public void confirmCancel() {
      closeIfConfirmed("Cancel " + AppSettings.getAppProperty("ap5") + "?");
   }

   public boolean checkCanFinish() {
      if (super.checkCanFinish())  {
         try {
            // Step 1 is the license page; any exception becomes a RuntimeException tagged "UD.oTF"
            // with the original message.
            final int serialPageIndex = 1;
            return ((LicensePage)steps[serialPageIndex]).isLicenseValid();
         }
         catch (Exception e)  {
            throw new RuntimeException("UD.oTF " + e.getMessage());
         }
      }
      else  {
         return false;
      }
   }

   public boolean hasNextStep(int index) {
      if (super.hasNextStep(index))  {
         try {
            // Only index 2 depends on the license being valid; every other index returns true once
            // the base allows it.
            if (index == 2) {
               // noop
            }
            else {
               return true;
            }
            return ((LicensePage)steps[1]).isLicenseValid();
         }
         catch (Exception e)  {
            throw new RuntimeException("UD.oTN " + e.getMessage());
         }
      }
      else  {
         return false;
      }
   }
}

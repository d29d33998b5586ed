/*
 * A welcome wizard with a fixed welcome page and license page, plus an optional version page and
 * at most one of a feature-comparison page or a discount page, with comparison taking precedence.
 * stepCount starts at 2 and grows by one for each optional page, and createSteps puts each page at
 * the matching index of steps. hasNextStep blocks moving on from step 2 until the license page
 * reports that it is accepted. buildLayout is called only after every flag is set.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.border.EmptyBorder;

public class WelcomeDialog extends WizardDialog{

  /**
   * All three indexes start at 3, and only extraPageIndex ever changes. Example: version and
   * compare pages both on gives stepCount 4, the comparison page in steps[2] and the version page
   * in steps[3]; version page only gives stepCount 3 with the version page in steps[2].
   */
  private int extraPageIndex = 3;
  private int comparePageIndex = 3;
  private int discountPageIndex = 3;
  private boolean showVersionPage;
  private boolean showComparePage;
  private boolean showDiscountPage;

  public WelcomeDialog(AppSettings app, Frame frame,
                        boolean showVersionPage, boolean showCompareFeatures, boolean showDiscountMessage){
    super(app, frame);
    stepCount = 2;
    this.showVersionPage = showVersionPage;
    if (showVersionPage){
      stepCount++;
    }
    showComparePage = showCompareFeatures;
    showDiscountPage = showDiscountMessage;
    if (showCompareFeatures){
      stepCount++;
      // Moves the version page one slot later so that the comparison page can take steps[2].
      extraPageIndex = comparePageIndex + 1;
    } else if (showDiscountMessage){
      stepCount++;
      extraPageIndex = discountPageIndex + 1;
    }
    String licenseKey = (String) app.get("PROP_LK_NLK");

    showCommonPanel = true;
    showStepNumbers = false;
    showSummaryPanel = false;
    hasCommonStep = false;
    showFinishPage = false;
    showNavButtons = false;
    // A literal label, not a resource string.
    finishLabel = "Start";
    setBackground(Color.white);
    buildLayout();
  }

  public void buildLayout(){
    super.buildLayout();
    buttonPanel.setBackground(Color.white);
    buttonRow.setBackground(Color.white);
    cardPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
    cardPanel.setBackground(Color.white);
  }

  public void createSteps(){
    baseTitle =
      app.formatIdResourceString("app.7", "title", new String[] { AppSettings.getAppProperty("ap5")});
    commonPanel.setBackground(Color.white);
    commonPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
    HtmlViewPanel panel = new HtmlViewPanel(app, this, false);
    panel.loadResource("welcomeheader.html");
    panel.setPreferredSize(new Dimension(650, 50));
    panel.setBackground(Color.white);
    commonPanel.add(panel);
    HtmlViewPanel welcomePanel = new HtmlViewPanel(app, this, true);
    welcomePanel.loadResource("welcome.html");
    steps[0] = welcomePanel;
    LicensePage licensePage = new LicensePage(app, this, true);
    licensePage.loadPage("license.html");
    steps[1] = licensePage;
    if (showVersionPage){
      HtmlViewPanel htmlPanel = new HtmlViewPanel(app, this, true);
      htmlPanel.setHtml(LicenseUpgradeDialog.htmlStart + LicenseUpgradeDialog.buildLicenseHtml(app));
      // Uses extraPageIndex, which is 3 or 4, so this page never overwrites the optional page at
      // index 2.
      steps[extraPageIndex-1] = htmlPanel;
    }
    if (showComparePage){
      HtmlViewPanel htmlPanel = new HtmlViewPanel(app, this, true);
      htmlPanel.loadResource("feature-comparison.html");
      steps[comparePageIndex - 1] = htmlPanel;
    } else if (showDiscountPage){
      HtmlViewPanel htmlPanel = new HtmlViewPanel(app, this, true);
      htmlPanel.loadResource("sevendaydiscount.html");
      steps[discountPageIndex - 1] = htmlPanel;
    }
  }

  public void confirmCancel(){
    // Closes only if the user confirms the "Cancel <application name>?" prompt, the name coming
    // from property ap5.
    closeIfConfirmed("Cancel " + AppSettings.getAppProperty("ap5") + "?");
  }

  public boolean hasNextStep(int currentStep){
    // Step 2 is checked against steps[1], the license page, so it cannot be passed until the
    // license is accepted; every other step may advance.
    if (currentStep == 2){
      return ((LicensePage) steps[1]).isAccepted();
    } else {
      return true;
    }
  }
}

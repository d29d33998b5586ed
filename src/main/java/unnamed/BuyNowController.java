/*
 * Keeps the buy-now toolbar and menu components, plus any buttons it creates, and shows or hides
 * them together. isAvailable requires a working browser launcher and no installed licence. When it
 * is false, every visibility update is forced off. openCouponBrowser builds a status text from app
 * properties and the licence state, then passes it with resource texts to the browser launcher.
 * buildStatusText sets the coupon fields as a side effect. openCouponBrowser clears them before
 * calling it and reads them afterwards, so that order must be kept.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;

/**
 * Controls the buy-now toolbar and menu items and opens a browser page with the license status.
 * The controls can only be shown when the browser launcher is available and no licence is
 * installed (a licensed copy hides them).
 */
public final class BuyNowController
{
   private LicenseManager licenseManager;
   private BrowserLauncher browserLauncher;
   private AppSettings context;
   private ArrayList buttons;
   private ActionComponentRegistry actionComponents;
   private ActionRegistry actionRegistry;

   private String couponUrl = "";
   private boolean couponShown = false;

   public BuyNowController(AppSettings context)
   {
      buttons = new ArrayList();
      this.context = context;
      browserLauncher = BrowserLauncher.create(context);
      // The services are fetched from the context under fixed keys. The menu bar builder is looked
      // up twice to get its actions and its action registry.
      licenseManager = (LicenseManager)context.getRequired("OSSp.cnstr", (Object)"PROP_LK_LK");
      actionComponents = ((MenuBarBuilder)context.getRequired("OSSp.cnstr", (Object)"PROP_MS_AMS")).getActions();
      actionRegistry = ((MenuBarBuilder)context.getRequired("OSSp.cnstr", (Object)"PROP_MS_AMS")).getContext();

      // The two registry items are the first members of the list that updateVisibility walks.
      buttons.add(actionComponents.getItem("ToolBarHelpBuyNow"));
      buttons.add(actionComponents.getItem("HelpBuyNow"));
   }

   public final boolean isAvailable()
   {
      if (!browserLauncher.isAvailable())
      {
         return false;
      }
      else if (licenseManager.isLicensed())
      {
         return false;
      }
      return true;
   }

   public JButton createButton()
   {
      JButton button = new JButton(actionRegistry.getAction("MA_HLBYNW"));
      // A new button starts visible only when the feature is available. It joins the list so later
      // updateVisibility calls cover it too.
      button.setVisible(isAvailable());
      buttons.add(button);
      return button;
   }

   public final void updateVisibility(boolean visible)
   {
      // Visible and enabled are always set to the same value. Example: visible true on a licensed
      // copy gives false for both on every component.
      boolean b = visible;
      if (!isAvailable())
      {
         b = false;
      }
      for (Iterator i = buttons.iterator(); i.hasNext();)
      {
         Component c = (Component)i.next();
         c.setVisible(b);
         c.setEnabled(b);
      }
   }

   public void openCouponBrowser()
   {
      if (!isAvailable())
      {
         return ;
      }
      // Cleared so a coupon chosen by an earlier call cannot carry over.
      couponUrl = "";
      couponShown = false;
      String sContent = buildStatusText();
      // An empty ap25 property makes the status text empty, and then nothing is launched.
      if ("".equals(sContent))
      {
         return ;
      }

      String sCoupon = "";
      // couponShown is set even when the chosen URL property is empty, so the coupon text may be
      // built around an empty URL.
      if (couponShown)
      {
         sCoupon = context.formatIdResourceString("app.21", "call.browser.coupon.txt", new String[] { couponUrl });
      }

      // Any exception from the launch is caught and ignored, so the method returns normally.
      try
      {
         browserLauncher.launch(sContent,
                                       AppSettings.getIdResourceString("app.21", "call.browser.title"),
                                       UiHelpers.getBasicHeaderHtml()
                                       + context.formatIdResourceString("app.21", "call.browser.txt", new String[] { sCoupon }),
                                       UiHelpers.getBasicHeaderHtml() + AppSettings.getIdResourceString("app.21", "call.browser.error"));
      }
      catch (Exception ex)
      {
      }
   }

   public final String buildStatusText()
   {
      // ap25 is the base of the text. When it is empty, nothing else is appended.
      StringBuffer sContent = new StringBuffer(AppSettings.getAppProperty("ap25"));
      if ("".equals(sContent.toString()))
      {
         return "";
      }

      sContent.append(AppSettings.getAppProperty("ap9.1"));
      String prefix = AppSettings.getAppProperty("ap25.1");
      // ap9.1 is always appended. The days-left figure is appended only after a non-empty ap25.1
      // prefix.
      int daysLeft = licenseManager.getDaysLeft();
      if (!"".equals(prefix))
      {
         sContent.append(prefix).append(String.valueOf(daysLeft));
      }

      // Example: daysLeft 0 picks the ap10.4 URL. daysLeft 10 with an expiring licence picks
      // ap10.5. daysLeft 10 with a licence that is not expiring picks no coupon.
      if (daysLeft < 1)
      {
         couponUrl = AppSettings.getAppProperty("ap10.4");
         couponShown = true;
      }
      else if (licenseManager.isExpiring())
      {
         couponUrl = AppSettings.getAppProperty("ap10.5");
         couponShown = true;
      }

      // The coupon line needs both a non-empty chosen URL and a non-empty ap25.2 prefix.
      if (couponShown && !"".equals(couponUrl))
      {
         prefix = AppSettings.getAppProperty("ap25.2");
         if (!"".equals(prefix))
         {
            sContent.append(prefix).append(String.valueOf(couponUrl));
         }
      }

      // The status message line is skipped when the message is null or empty, or when the ap25.3
      // prefix is empty.
      String message = licenseManager.getStatusMessage();
      if (message != null && !"".equals(message))
      {
         prefix = AppSettings.getAppProperty("ap25.3");
         if (!"".equals(prefix))
         {
            sContent.append(prefix).append(String.valueOf(message));
         }
      }

      return sContent.toString();
   }
}

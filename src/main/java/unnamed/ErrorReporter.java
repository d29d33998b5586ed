/*
 * Builds an HTML error report and shows it in an ErrorDialog, and can end the application
 * afterwards. The message is always shown. The details table lists the exception, product, build,
 * license and Java and OS data; it is built whenever a context is given but is appended only when
 * breakCycle is true. A plain-text copy is made from the same HTML by tag replacements and is
 * passed to the dialog alongside it. A LoadingSplash, when given, gets handleCommand(cmd) once
 * before the dialog is shown and once after.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Responsible for centralizing error reporting.
 */
public class ErrorReporter {
    public static void showErrorDialog(Component component, AppSettings context, String message, Exception exception, String title, boolean breakCycle, LoadingSplash parent, int cmd) {
        StringBuffer sb = new StringBuffer("");
        sb.append("<p><H3>ERROR DETAILS...</H3><TABLE>");
        sb.append("<TR><TD>Error Type:</TD><TD>");
        // The application's own exception types report only their message. Any other exception
        // shows its toString, which includes the class name, and a null exception shows " none ".
        if(!(exception instanceof VerificationException) && !(exception instanceof AppException) && !(exception instanceof NameData) && !(exception instanceof DefaultBaseItem)) {
            if(exception == null) {
                sb.append(" none ");
            } else {
                sb.append(exception.toString());
            }
        } else {
            sb.append(exception.getMessage());
        }

        sb.append("</TD></TR>");
        // Without a context, only the Error Type row is written.
        if(context != null){
            String productKey = AppSettings.getAppProperty("ap7");
            String version = AppSettings.getAppProperty("ap8");
            String buildVersion = AppSettings.getAppProperty("ap9");
            String versionDate = context.getIdProperty("app.0", AppSettings.getAppProperty("up0"));
            String buildDate = context.getIdProperty("app.0", AppSettings.getAppProperty("up3"));
            String preRevisionDate = context.getIdProperty("app.0", AppSettings.getAppProperty("up1"));
            String postRevisionDate = context.getIdProperty("app.0", AppSettings.getAppProperty("up2"));
            String licenseKey = "";
            String licenseType = "";
            String numberOfMonths = "";
            String expiryDate = "";
            String numberOfCategories = "0";
            String clientName = "";
            String clientKey = "";
            boolean isClient = false;
            LicenseManager licenseManager = (LicenseManager)context.get("PROP_LK_LK");
            // The license fields stay empty, and the category count stays "0", unless a
            // LicenseManager holding license data is registered. A client license reports its
            // client name and key; any other license reports its type, months and expiry.
            if(licenseManager != null && licenseManager.getLicenseData() != null) {
                licenseKey = licenseManager.getLicenseKey();
                if(licenseManager.isClientLicense()) {
                    clientName = licenseManager.getClientName();
                    clientKey = licenseManager.getProductKey();
                    isClient = true;
                } else {
                    licenseType = AppSettings.getResourceString("license.type." + licenseManager.getLicenseType());
                    numberOfMonths = String.valueOf(licenseManager.getMonths());
                    expiryDate = String.valueOf(licenseManager.getExpiryDate().getTime());
                }

                numberOfCategories = String.valueOf(licenseManager.getRegisteredItems() == null ? 0 : licenseManager.getRegisteredItems().size());
            }

            if(preRevisionDate == null || preRevisionDate.length() == 0) {
                preRevisionDate = "0";
            }

            if(postRevisionDate == null || postRevisionDate.length() == 0) {
                postRevisionDate = "0";
            }

            long preRevisionTime = context.getIdLong("app.0", AppSettings.getAppProperty("up4"));
            long postRevisionTime = context.getIdLong("app.0", AppSettings.getAppProperty("up5"));
            // A fixed UK locale gives this row the same separators on every machine, with at most
            // two decimals. For example, times 1000 and 500 with 3 categories give "1,100-3-250".
            NumberFormat errorCategoryFormat = NumberFormat.getInstance(Locale.UK);
            errorCategoryFormat.setMaximumFractionDigits(2);
            sb.append("<TR><TD>Error Category:</TD><TD>").append(errorCategoryFormat.format((double)preRevisionTime * 1.1D)).append("-").append(numberOfCategories).append("-").append(errorCategoryFormat.format((double)postRevisionTime / 2.0D)).append("</TD></TR>");
            sb.append("<TR><TD>Product Code:</TD><TD>").append(productKey).append("</TD></TR>");
            sb.append("<TR><TD>Version:</TD><TD>").append(version).append("</TD></TR>");
            sb.append("<TR><TD>Version Date:</TD><TD>").append(versionDate).append("</TD></TR>");
            sb.append("<TR><TD>Build:</TD><TD>").append(buildVersion).append("</TD></TR>");
            sb.append("<TR><TD>Build Date:</TD><TD>").append(buildDate).append("</TD></TR><BR>");
            if(isClient) {
                sb.append("<TR><TD>Client:</TD><TD>").append(clientName).append("</TD></TR>");
                sb.append("<TR><TD>Key:</TD><TD>").append(clientKey).append("</TD></TR>");
            } else {
                sb.append("<TR><TD>License Type:</TD><TD>").append(licenseType).append("</TD></TR>");
                sb.append("<TR><TD>License Months:</TD><TD>").append(numberOfMonths).append("</TD></TR>");
                sb.append("<TR><TD>Expiry Date:</TD><TD>").append(expiryDate).append("</TD></TR>");
            }

            sb.append("<TR><TD>License Key:</TD><TD>").append(licenseKey).append("</TD></TR>");
            sb.append("<TR><TD>Java Version:</TD><TD>").append(System.getProperty("java.version")).append("</TD></TR>");
            sb.append("<TR><TD>Java Vendor:</TD><TD>").append(System.getProperty("java.vendor")).append("</TD></TR>");
            sb.append("<TR><TD>OS Name:</TD><TD>").append(System.getProperty("os.name")).append("</TD></TR>");
            sb.append("<TR><TD>OS Arch:</TD><TD>").append(System.getProperty("os.arch")).append("</TD></TR>");
            sb.append("<TR><TD>OS Version:</TD><TD>").append(System.getProperty("os.version")).append("</TD></TR>");
            sb.append("</TABLE>");
        }

        Frame frame;
        // A Frame passed in becomes the dialog's owner directly; otherwise the main frame is
        // fetched from the context.
        if(component instanceof Frame) {
            frame = (Frame)component;
        } else {
            frame = (MainFrame)context.get("PROP_FRM_AF");
        }

        // rules turning the HTML report into plain text
        HashMap reportRules = new HashMap();
        // The heading keys are written as regular expressions, an h followed by a digit, so
        // headings of any level become blank lines.
        reportRules.put("<TD>", "\t");
        reportRules.put("<TR>", "\n");
        reportRules.put("<p>", "\n\n");
        reportRules.put("<h\\d>", "\n\n");
        reportRules.put("</h\\d>", "\n\n");
        // The message is joined to the details table only when breakCycle is true. The same
        // combined text reaches the dialog twice, once as HTML and once as plain text after the
        // replacements.
        StringBuffer sb2 = new StringBuffer(StringUtil.applyReplacements((new StringBuffer()).append(message).append(breakCycle ? sb.toString() : "").toString(), reportRules));
        ErrorDialog dialog = new ErrorDialog(context, frame, breakCycle, (new StringBuffer()).append(message).append(breakCycle ? sb.toString() : "").toString(), sb2.toString());
        if(parent != null) {
            parent.handleCommand(cmd);
        }
        dialog.repaint();
        dialog.show();
        // When breakCycle is set, the application exits with status -1 once show returns.
        if(breakCycle) {
            ActionRouter.exit(context, -1);
        }

        if(parent != null) {
            parent.handleCommand(cmd);
        }

    }

    public static void showFatalError(Component parent, AppSettings context, Exception exception, boolean breakCycle, LoadingSplash splash, int cmd) {
        // Wraps showErrorDialog with a fixed startup-failure message and title; whether the
        // details table appears still depends on breakCycle.
        showErrorDialog(parent, context, "<h2>Property File Missing...</h2>The application failed to start as not all the required property files are available.<p>As the version you are trying to run could have been tampered with, we suggest you download the latest version from our web site <b>www.vendor.example</b><p>If you have already done this, then please cut and paste the error message (by using the Clipboard button) and email the details to <i>support@vendor.example</i>", exception, "Fatal Application Error", breakCycle, splash, cmd);
    }

    public static void showErrorDialog(Component theComponent, AppSettings theSettings, String theMessage, Exception theException, String theTitle, boolean closesDialog) {
        // Short form with no splash and command 0.
        showErrorDialog(theComponent, theSettings, theMessage, theException, theTitle, closesDialog, null, 0);
    }
}

package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

/**
 * Shows an error message and its support details (ErrorReporter); in fatal mode Finish copies
 * them to the clipboard.
 */
public class ErrorDialog extends WizardDialog {
    /**
     * Static, so the header HTML is computed once when the class loads.
     */
    static public final String versionInfo = UiHelpers.getFullHeaderHtml();

    private String supportInfo;
    private String clipboardText;
    private boolean copyToClipboard;

    /**
     * In fatal mode, Finish copies the support text and the log to the clipboard and Cancel exits.
     * Otherwise only Continue is shown.
     */
    public ErrorDialog(AppSettings context, Frame owner, boolean x_isFatal, String x_supportInfo,
            String x_clipboardText) {

        // Call super constructor.
        super(context, owner);

        // Register arguments.
        supportInfo = x_supportInfo;
        clipboardText = x_clipboardText;

        // Configure wizard.
        stepCount = 1;
        // A single step, matching steps[0] filled in createSteps.
        showCommonPanel = true;

        // Confgiure steps.
        showStepNumbers = false;
        showSummaryPanel = false;
        hasCommonStep = false;
        showStepTitles = false;
        showHelpButton = false;
        showNavButtons = false;

        // Configure buttons.
        if (x_isFatal) {

            finishLabel = AppSettings.getResourceString("Clipboard");
            cancelLabel = AppSettings.getResourceString("Exit");
            copyToClipboard = true;
        } else {
            showCancelButton = false;
            finishLabel = AppSettings.getResourceString("Continue");
            copyToClipboard = false;
        }

        // Set background.
        setBackground(Color.white);

        // Call super buildLayout after configuring.
        buildLayout();
    }

    /**
     * Whitens panels that the superclass creates, so it must run after super.buildLayout.
     */
    public void buildLayout() {
        super.buildLayout();
        buttonPanel.setBackground(Color.white);
        buttonRow.setBackground(Color.white);
        cardPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        cardPanel.setBackground(Color.white);
    }

    // Creates all steps of the wizard.
    public void createSteps() {
        // Title.
        baseTitle = app.formatIdResourceString("app.9", "title",
                new String[] {AppSettings.getAppProperty("ap5")});

        // COMMON PANEL...
        // Configure the common panel.
        commonPanel.setBackground(Color.white);
        commonPanel.setBorder(new EmptyBorder(20, 0, 0, 0));
        HtmlViewPanel top = new HtmlViewPanel(app, this, false);
        try {
            // If the header resource fails to load, a plain heading is shown instead.
            top.loadResource("welcomeheader.html");
        } catch (Exception e) {
            top.setHtml("<HTML><H1>Fatal Error</H1>");
        }
        // Fixed size of 650 × 50 for the header area.
        top.setPreferredSize(new Dimension(650, 50));
        commonPanel.add(top);

        // CREATE SPECIFIC STEPS...
        // CREATE HTML PANEL.
        HtmlViewPanel htmlPanel = new HtmlViewPanel(app, this, true);
        htmlPanel.setHtml(versionInfo + supportInfo);
        steps[0] = htmlPanel;
    }

    public void confirmCancel() {
        close();
    }

    public void finishWizard() {
        // In fatal mode Finish does not close the wizard. It copies and reports, and the dialog
        // stays open until Exit.
        if (copyToClipboard) {
            ClipboardText cb = new ClipboardText();

            // Copy to clipboard, with the log details appended.
            cb.setClipboardText(appendLogDetails(clipboardText));
            String msg = AppSettings.getIdResourceString("app.9", "copy.clipboard");
            String title = AppSettings.getIdResourceString("app.9", "copy.clipboard.title");
            JOptionPane.showMessageDialog(this, msg, title, JOptionPane.INFORMATION_MESSAGE);
        } else {
            super.finishWizard();
        }
    }

    // Appends the entries from the log, if there are any, to text string.
    private String appendLogDetails(String x_appendedText) {
        ArrayList entries = AppSettings.getEntries();
        // A null or empty log leaves the text unchanged.
        if ((entries != null) && (entries.size() != 0)) {

            // Append the text.
            StringBuffer buffer = new StringBuffer(x_appendedText);
            // A blank line separates the log from the support text, and each entry ends with a
            // newline.
            buffer.append("\n\n");
            buffer.append("LOG DETAILS...\n");
            int length = entries.size();
            for (int i = 0; i < length; i++) {
                buffer.append((String) entries.get(i)).append("\n");
            }
            return buffer.toString();
        } else

            return x_appendedText;
    }
}

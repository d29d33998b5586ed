/*
 * Shows a white, single-path wizard whose first step summarizes the current license as HTML and
 * whose other steps each show one upgrade option's description. The constructor reads the license
 * and its option map from the context, sets the step count and which controls appear, and then
 * builds the layout. createSteps fills the shared header panel and the step array from that same
 * map. Cancelling just closes the dialog.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Iterator;
import java.util.Map;

import javax.swing.border.EmptyBorder;

public class LicenseUpgradeDialog extends WizardDialog {

	private LicenseManager license;
	/**
	 * Kept from construction so createSteps builds one page per entry counted into stepCount; null
	 * means there are no option steps.
	 */
	private Map upgradeOptions;
	/**
	 * HTML prefix placed before every step page's body.
	 */
	public static final String htmlStart = UiHelpers.getFullHeaderHtml();
		
	public LicenseUpgradeDialog(AppSettings app, Frame owner) {
		super(app, owner);
		
		license = (LicenseManager) app.get("PROP_LK_LK");
		upgradeOptions = license.getUpgradeOptions();

		// one step for the license summary plus one per upgrade option
		stepCount = 1 + 
			(upgradeOptions == null ? 0 : upgradeOptions.size());
		showCommonPanel = true;
		showStepNumbers = false;
		showSummaryPanel = false;
		hasCommonStep = false;
		showBackButton = false;
		// Help is offered only when at least one upgrade option exists.
		showHelpButton = stepCount > 1;
		showNavButtons = false;
		finishLabel = AppSettings.getResourceString("Continue");
		showCancelButton = false;
		
		setBackground(Color.white);
		buildLayout();
	}

    /**
     * Paints the parent's button panel, button row and card panel white and removes the card
     * border so they match the dialog background.
     */
    public void buildLayout() {
    	super.buildLayout();
    	buttonPanel.setBackground(Color.white);
    	buttonRow.setBackground(Color.white);
    	cardPanel.setBorder(new EmptyBorder(0,0,0,0));
    	cardPanel.setBackground(Color.white);
    }

    /**
     * Builds an HTML summary of the current license.
     * @param context A reference to the environment settings.
     * @return The HTML text.
     */
	public static String buildLicenseHtml(AppSettings context) {
    	StringBuffer buf = new StringBuffer();

    	LicenseManager license = (LicenseManager) context.get(
    			"PROP_LK_LK");
    	buf.append("<H2>").append(AppSettings.getIdResourceString(
    			"app.14", "msg.header.txt")).append("</H2>");
    	buf.append("<p>").append(AppSettings.getIdResourceString(
    			"app.14", "msg.intro.txt"));
    	buf.append("<p><TABLE>");
    	buf.append("<TR><TD>").append(AppSettings.getIdResourceString(
    			"app.14", "msg.serial.number.txt"));
    	buf.append("</TD><TD>").append(license.getSerialNumber()).append(
    			"</TD></TR>");
    	buf.append("<TR><TD>").append(AppSettings.getIdResourceString(
    			"app.14", "msg.license.type.txt"));
    	buf.append("</TD><TD>").append(AppSettings.getResourceString(
    			"license.type." + license.getLicenseType())).append("</TD></TR>");
    	// Uses the singular unit only for exactly one month; e.g. 12 months becomes "12" plus the
    	// plural unit, passed as a single argument to the format string.
    	String tmpUnit = (license.getMonths() == 1) ?
    			AppSettings.getIdResourceString("app.14", "msg.license.months.single") :
    				AppSettings.getIdResourceString("app.14", "msg.license.months.plural");
    	buf.append("<TR><TD>").append(AppSettings.getIdResourceString(
    			"app.14", "msg.license.months.txt"));
    	buf.append("</TD><TD>").append(context.formatIdResourceString(
    			"app.14", "msg.license.months.2.txt", new String[] {
    					String.valueOf(license.getMonths()) + " " + tmpUnit})
    	);
    	buf.append("</TD></TR>");
    	buf.append("<TR><TD>").append(AppSettings.getIdResourceString(
    			"app.14", "msg.expiry.date.txt"));
    	buf.append("</TD><TD>").append(AppSettings.formatDateClone(
    			license.getExpiryDate())).append("</TD></TR>");
    	buf.append("</TABLE>");

    	return buf.toString();
    }
    
    public void createSteps() {
    	HtmlViewPanel panel;
    	
    	baseTitle = context.formatIdResourceString(
				"app.14", "title", new String[] {
    			AppSettings.getAppProperty("ap5")});
    	commonPanel.setBackground(Color.white);
    	commonPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
    	panel = new HtmlViewPanel(context, this, false);
    	// If the header resource fails to load, any exception falls back to a fixed heading.
    	try {
    		panel.loadResource("welcomeheader.html");
    	} catch (Exception x) {
    		panel.setHtml("<HTML><H1>License Upgrade</H1>");
    	}
    	panel.setPreferredSize(new Dimension(650, 50));
    	commonPanel.add(panel);

    	panel = new HtmlViewPanel(context, this, true);
    	panel.setHtml(htmlStart + buildLicenseHtml(context));
    	steps[0] = panel;
    	
    	if (upgradeOptions != null) {
	    	// Option pages start at index 1 because step 0 is the license summary; their order is
	    	// the map's key iteration order.
	    	int j = 1;
	    	Iterator i = upgradeOptions.keySet().iterator();
	    	UpgradeOption option;
	    	while (i.hasNext()) {
	    		option = (UpgradeOption) upgradeOptions.get(i.next());
	    		panel = new HtmlViewPanel(context, this, true);
	        	panel.setHtml(htmlStart + option.getDescription());
	        	steps[j++] = panel;
	    	}
    	}
    }

    /**
     * Closes without any confirmation prompt.
     */
    public void confirmCancel() {
    	close();
    }
    
}

package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

/**
 * Trial notice: tells how long the trial lasts, or that it has ended and the program runs in its
 * restricted mode. Shown at start when the licence check failed on a trial, and by the watchdog
 * when the trial ends while the program runs (pro edition). Offers the buy-now button where the
 * shop is available.
 */
public class FreeTrialDialog extends BaseDialog
{
    private LicenseManager licenseManager;
    private JEditorPane messagePane = new JEditorPane("text/html", "");

    public FreeTrialDialog(AppSettings context, MainFrame owner)
    {
        super(context, owner, AppSettings.formatResourceString("trial.dlg.title",
            new String[] { AppSettings.getAppProperty("ap5") }));
        licenseManager = (LicenseManager) context.getRequired("FTD.cnstr", "PROP_LK_LK");
        rememberLocation = false;
        setResizable(false);

        messagePane.setEditable(false);
        messagePane.setBackground(Color.white);
        messagePane.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
        messagePane.setPreferredSize(new Dimension(480, 260));

        JPanel buttonPanel = new JPanel(new FlowLayout());
        // The shop button exists only once the menus are built; it hides itself where no shop
        // can be opened.
        BuyNowController onlineShop = (BuyNowController) context.get("PROP_ONLNSHP");
        if (onlineShop != null)
        {
            buttonPanel.add(onlineShop.createButton());
        }
        JButton continueButton = context.createButton(10);
        continueButton.addActionListener(confirmAction);
        buttonPanel.add(continueButton);
        getRootPane().setDefaultButton(continueButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(messagePane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * The text is built on every show, so it tells the state at that moment.
     */
    public void show()
    {
        String key = licenseManager.isExpired() ? "trial.dlg.ended" : "trial.dlg.running";
        messagePane.setText(UiHelpers.getFullHeaderHtml() + AppSettings.formatResourceString(key, new String[] {
            AppSettings.getAppProperty("ap5.1"),
            AppSettings.formatDateClone(licenseManager.getExpiryDate()),
            String.valueOf(licenseManager.getDaysLeft())
        }));
        messagePane.setCaretPosition(0);
        super.show();
    }

    public void confirm()
    {
        dispose();
    }
}

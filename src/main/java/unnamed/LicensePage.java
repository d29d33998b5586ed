package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Wizard page with the licence agreement (first-run and upgrade wizards). The agreement must be
 * accepted before the wizard can go on or finish; each showing of the wizard starts with it not
 * accepted.
 */
public class LicensePage extends HtmlViewPanel
{
    private JRadioButton acceptButton;
    private JRadioButton declineButton;

    public LicensePage(AppSettings appSettings, WizardDialog wizard, boolean bordered)
    {
        super(appSettings, wizard, bordered);
        acceptButton = new JRadioButton(AppSettings.getResourceString("license.accept"));
        declineButton = new JRadioButton(AppSettings.getResourceString("license.decline"), true);
        ButtonGroup group = new ButtonGroup();
        group.add(acceptButton);
        group.add(declineButton);
        ActionListener listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The wizard asks isAccepted() when it enables Next and Finish.
                context.updateNextButton();
                context.updateFinishButton();
            }
        };
        acceptButton.addActionListener(listener);
        declineButton.addActionListener(listener);

        JPanel choicePanel = new JPanel(new GridLayout(2, 1));
        choicePanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 10));
        choicePanel.setBackground(Color.white);
        acceptButton.setBackground(Color.white);
        declineButton.setBackground(Color.white);
        choicePanel.add(acceptButton);
        choicePanel.add(declineButton);
        // Below the page, taking no extra height.
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(choicePanel);
    }

    public void loadPage(String page)
    {
        loadResource(page);
    }

    public void loadLicense(String page)
    {
        loadPage(page);
    }

    public boolean isAccepted()
    {
        return acceptButton.isSelected();
    }

    public boolean isLicenseValid()
    {
        return isAccepted();
    }

    public void reset()
    {
        declineButton.setSelected(true);
    }
}

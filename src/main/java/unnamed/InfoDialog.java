/*
 * Shows an about-style information dialog: given content in the centre and a row of buttons below
 * it. The constructor takes a buy button from a required context controller, and the view-examples
 * button is wired to a menu action looked up in the context. The OK button hides the dialog. The
 * dialog also supplies a help topic and a flag through its ValueSource methods.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class InfoDialog extends BaseDialog implements ValueSource
{
	/**
	 * Caller-supplied component placed in the centre of the dialog.
	 */
	private JComponent content;
	private JPanel buttonPanel;
	/**
	 * Required context entry that builds the buy button.
	 */
	private BuyNowController linkButtonSource;


    //------------------------------------------------------------------
    // cs
    //------------------------------------------------------------------
    public InfoDialog(AppSettings context,
        JComponent content, Frame owner)
    {
        // The title is a resource pattern filled with an application property.
        super(context, owner,
            context.formatIdResourceString("app.2", "title",
                new String[] { AppSettings.getAppProperty("ap5") }));

        // Initialize
        this.content = content;
        setResizable(false);
        // getRequired is used instead of get, so this entry must be present for the dialog to be
        // built.
        linkButtonSource = (BuyNowController)
            context.getRequired("AbtD.cnstr", "PROP_ONLNSHP");
        // Must run before the content pane is filled, because it creates buttonPanel.
        buildButtons();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }


    //------------------------------------------------------------------
    // confirm (OVERRIDE)
    //------------------------------------------------------------------
    public void confirm()
    {
        // Only hides the dialog, so the same instance can be shown again.
        hide();
    }


    //------------------------------------------------------------------
    // buildButtons (PRIVATE)
    //------------------------------------------------------------------
    private void buildButtons()
    {
        // The OK button runs the inherited confirm action, which ends in confirm above.
        JButton okButton = app.createButton(4);
        okButton.addActionListener(confirmAction);

        JButton buyButton = linkButtonSource.createButton();

        // Action based link button
        JButton viewExamplesButton;
        // The examples action comes from the menu bar's context, so this button and the menu item
        // run the same action.
        Action viewAction = ((MenuBarBuilder)app.get("PROP_MS_AMS"))
            .getContext().getAction("MA_HLRGSDTLS");
        // When the context entry is active, the button is built from the action itself and takes
        // its text and enabled state.
        if (((Describable)app.get(
            "PROP_AOMDEFCD")).isActive())
        {
            viewExamplesButton = new JButton(viewAction);
        }

        // Labelled button that forwards to the action
        else
        {
            // Otherwise the button gets its own label and forwards clicks to the action.
            viewExamplesButton = new JButton(
                AppSettings.getIdResourceString(
                    "app.2", "info.button.lk"));
            viewExamplesButton.addActionListener(
                new ActionListener()
                {
                    private final Action listenerAction = viewAction;
                    public void actionPerformed(ActionEvent ae)
                    {
                        // The forwarded event has the listener, not the button, as its source, and
                        // an empty command string.
                        listenerAction.actionPerformed(
                            new ActionEvent(this, hashCode(), ""));
                    }
                });
        }

        // The buttons sit in an inner FlowLayout panel inside a second one, in the order buy, view
        // examples, OK.
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(buyButton);
        buttons.add(viewExamplesButton);
        buttons.add(okButton);
        buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(buttons);
    }


    //------------------------------------------------------------------
    // getHelpTopic (VALUE SOURCE REQUIRED)
    //------------------------------------------------------------------
    public String getHelpTopic()
    {
        // Help is keyed by the dialog's resource id, the same one used for its title and labels.
        return app.getHelpContext("app.2");
    }


    //------------------------------------------------------------------
    // hasHelpTopic (VALUE SOURCE REQUIRED)
    //------------------------------------------------------------------
    public boolean hasHelpTopic()
    {
        return app.hasHelpContext("app.2");
    }


    //------------------------------------------------------------------
    // getFlag (VALUE SOURCE REQUIRED)
    //------------------------------------------------------------------
    public Boolean getFlag()
    {
        // Always returns the shared TRUE_VALUE constant.
        return HelpDialog.TRUE_VALUE;
    }
}

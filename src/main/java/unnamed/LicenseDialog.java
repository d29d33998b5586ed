/*
 * Shows the registration state and accepts license text that the user types or pastes. The
 * constructor takes the license manager, shop controller and a menu context from the settings, and
 * buildUi then lays out an info pane, a shop button and a key area and wires up the buttons. Each
 * show() first runs updateMessage, which reads a status object from the settings. Depending on
 * that status it either offers the key-entry controls or hides them and lists the registered user.
 * The register button runs validateKeys, which parses the text as properties and passes two values
 * to the license manager; the dialog closes only when that succeeds.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The LicenseDialog class provides a user interface for
 * displaying/manipulating registration information.
 */
public class LicenseDialog
    extends ButtonPanelDialog
    implements ValueSource
{
    /**
     * Built once when the class loads and placed in front of every HTML message the dialog shows,
     * including the option-pane messages.
     */
    public static final String header = UiHelpers.getFullHeaderHtml();

    private ActionRegistry            cn;
    private LicenseManager            registration;
    private BuyNowController          onlineShop;

    private JEditorPane         infoPane = new JEditorPane("text/html", "");
    private JTextArea           keyArea;
    private JScrollPane         keyScroll;
    private FormPanel           panel = new FormPanel();
    private JButton             registerButton;
    private JButton             shopButton;
    private JButton             pasteButton;
    private JLabel              spacer;
    private JButton             continueButton;
    private JButton             exitButton;
    private JButton             startButton;
    private JButton             footer;

    /**
     * The three settings lookups must run before buildUi, because buildUi asks the shop controller
     * for its button. The title comes from the "t" resource, and updateMessage may replace it on
     * each show.
     */
    public LicenseDialog(AppSettings settings, Frame frame) {
        super(settings, frame, AppSettings.getIdResourceString("app.20", "t"));
        cn = ((MenuBarBuilder) settings.getRequired("RED.cnstr", "PROP_MS_AMS")).getContext();
        registration = (LicenseManager) settings.getRequired("RED.cnstr", "PROP_LK_LK");
        onlineShop = (BuyNowController) settings.getRequired("RED.cnstr", "PROP_ONLNSHP");
        buildUi();
    }

    /**
     * The confirmed flag is set before dispose, so it is already true when the window closes.
     */
    public void confirm() {
        setConfirmed(true);
        dispose();
    }

    /**
     * Lays out a one-column grid: row 0 is the read-only HTML info pane, row 1 the shop button and
     * row 2 the scrollable key area. The dialog buttons go into the inherited button panel. Fields
     * set here are read later by updateMessage and setMode, so this must run before either of
     * them.
     */
    private void buildUi() {
        int spaceInset = panel.getTopInset();
        int sideInset = panel.getSideInset();
        panel.setBorder(BorderFactory.createEtchedBorder());
        panel.setBackground(Color.white);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1;

        // info text
        constraints.gridy = 0;
        constraints.insets = new Insets(spaceInset, sideInset, spaceInset, sideInset);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        infoPane.setEditable(false);
        infoPane.setBackground(java.awt.Color.white);
        panel.add(infoPane, constraints);

        // shop button
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(spaceInset, sideInset, spaceInset, sideInset);
        // The CENTER anchor also applies to the key area on row 2, since it is not reset
        // afterwards.
        constraints.anchor = GridBagConstraints.CENTER;
        shopButton = onlineShop.createButton();
        panel.add(shopButton, constraints);

        // key entry area
        constraints.gridy = 2;
        constraints.insets = new Insets(spaceInset, sideInset, spaceInset, sideInset);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        final String initialText = AppSettings.getIdResourceString("app.20", "e3");
        // The hint text starts out in the area in gray; 4 rows by 30 columns sets the area's
        // preferred size.
        keyArea = new JTextArea(initialText, 4, 30);
        keyArea.setBackground(Color.white);
        keyArea.setForeground(Color.gray);
        keyScroll = new JScrollPane(keyArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        panel.add(keyScroll, constraints);
        setContentPane(panel);
        // Selecting everything on focus means the first keystroke or paste replaces the hint
        // instead of adding to it.
        keyArea.addFocusListener(
            new FocusListener()
        {
            public final void focusGained(FocusEvent event) {
                keyArea.selectAll();
            }

            public final void focusLost(FocusEvent event) {
            }
        }
        );
        // Any insert, removal or attribute change re-evaluates the register button. The listener
        // reads registerButton, which is assigned further down in buildUi; the area is not edited
        // before then, so the field is set by the time an event arrives.
        keyArea.getDocument().addDocumentListener(
            new DocumentListener()
        {
            public final void insertUpdate(DocumentEvent e) {
                onDocumentChanged(e);
            }

            public final void removeUpdate(DocumentEvent e) {
                onDocumentChanged(e);
            }

            public final void changedUpdate(DocumentEvent e) {
                onDocumentChanged(e);
            }

            // register is only possible once the initial hint text has been replaced
            private void onDocumentChanged(DocumentEvent event) {
                event.getDocument().getLength();
                // Example: text equal to the hint, or an area that has been cleared, leaves the
                // button disabled; any other non-empty text, even whitespace, enables it.
                if (event.getDocument().getLength() > 0 && !keyArea.getText().equals(initialText)) {
                    registerButton.setEnabled(true);
                } else {
                    registerButton.setEnabled(false);
                }
            }
        }
        );
        // Exit and start are hidden here, and setMode picks which of the three buttons is shown.
        continueButton = app.createButton(4);
        continueButton.addActionListener(actionListener);
        exitButton = app.createButton(5);
        exitButton.addActionListener(actionListener);
        exitButton.setVisible(false);
        startButton = app.createButton(10);
        startButton.addActionListener(actionListener);
        startButton.setVisible(false);
        spacer = new JLabel("     ");
        registerButton = new JButton(AppSettings.getIdResourceString("app.20", "r"),
            app.loadImageIcon("rk16.gif"));
        pasteButton = new JButton(AppSettings.getIdResourceString("app.20", "p"));
        // Starts disabled because the area holds only the hint.
        registerButton.setEnabled(false);
        registerButton.addActionListener(
            new ActionListener()
        {
            public final void actionPerformed(ActionEvent e) {
                // On success the message lists the name and code the license manager now reports,
                // and the dialog closes. On failure validateKeys has already shown its own
                // message, and the dialog stays open for another try.
                if (validateKeys()) {
                    String msg = LicenseDialog.header + app.formatIdResourceString("app.20", "5", new String[]
                    {
                        registration.getUserName(),
                        registration.getLicenseCode()
                    });
                    JOptionPane.showMessageDialog(LicenseDialog.this, msg, AppSettings.getIdResourceString("app.20", "4"),
                                                  JOptionPane.INFORMATION_MESSAGE);
                    dispose();
                }
            }
        }
        );
        pasteButton.addActionListener(
            new ActionListener()
        {
            public final void actionPerformed(ActionEvent e) {
                // Null or empty clipboard text leaves the area unchanged. Otherwise setText fires
                // the document listener, so the register button follows the pasted content.
                String clipBoardText = (new ClipboardText()).getClipboardText();
                if (clipBoardText != null && !"".equals(clipBoardText)) {
                    keyArea.setText(clipBoardText);
                }
            }
        }
        );
        buttonPanel.add(pasteButton);
        buttonPanel.add(registerButton);
        buttonPanel.add(spacer);
        buttonPanel.add(continueButton);
        buttonPanel.add(exitButton);
        buttonPanel.add(startButton);
        // The help button is kept in footer so that updateMessage can hide it together with the
        // key-entry controls.
        footer = app.createHelpButton(this, buttonPanel);
    }

    /**
     * "EXIT" shows only the exit button, "START" only the start button, and any other value,
     * including null, only the continue button.
     */
    public void setMode(String s) {
        boolean showExit = false;
        boolean showStart = false;
        boolean showContinue = false;
        if ("EXIT".equals(s))
            showExit = true;
        else if ("START".equals(s))
            showStart = true;
        else
            showContinue = true;
        exitButton.setVisible(showExit);
        startButton.setVisible(showStart);
        continueButton.setVisible(showContinue);
    }

    /**
     * The message and the visible controls are recomputed on every show, so a registration made
     * elsewhere appears the next time the dialog opens.
     */
    public void show() {
        updateMessage();
        super.show();
    }

    /**
     * A selected status shows the "l" title and text and hides key entry. An active status without
     * a registration shows the trial text with key entry and makes the dialog not closable. An
     * active registered status shows the user name and code. A status that is neither selected nor
     * active leaves everything as it was. Each branch sets the inherited closable and refreshed
     * state.
     */
    private void updateMessage() {
        RegistrationStatus status = (RegistrationStatus) app.get("PROP_AOMDEFCD");
        if (status == null)
            throw new RuntimeException("red.aMF null");
        if (status.isSelected()) {
            setTitle(AppSettings.getIdResourceString("app.20", "l"));
            infoPane.setText(header + app.formatIdResourceString("app.20", "a", new String[]
                                                                                            {
                (String) app.get("PROP_FRM_LKL")
            }));
            closable = true;
            refreshed = true;
            keyScroll.setVisible(false);
            registerButton.setVisible(false);
            pasteButton.setVisible(false);
            spacer.setVisible(false);
            footer.setVisible(false);
        } else if (status.isActive()) {
            setTitle(AppSettings.getIdResourceString("app.20", "t"));
            if (!registration.isRegistered()) {
                Date exD = registration.getExpirationDate();
                if (exD == null)
                    throw new RuntimeException("exD = null");
                long currentDate = System.currentTimeMillis();
                // The day count picks the wording: 0 uses "0", 1 uses "2", more than 1 formats "3"
                // with the count, and any negative count uses "1". For days = 5 the text comes
                // from "3" with "5" filled in, plus the e1 warning; for days = -2 it uses "1" and
                // the e2 warning.
                int days = DateUtil.daysBetween(currentDate, exD.getTime());
                String spanString;
                if (days == 0)
                    spanString = AppSettings.getIdResourceString("app.20", "0");
                else if (days == 1)
                    spanString = AppSettings.getIdResourceString("app.20", "2");
                else if (days > 1)
                    spanString = app.formatIdResourceString("app.20", "3", new String[]
                                                                                         {
                        String.valueOf(days)
                    });
                else
                    spanString = AppSettings.getIdResourceString("app.20", "1");

                String warning, applicationName;
                if (days >= 0) {
                    warning = AppSettings.getIdResourceString("app.20", "e1");
                    applicationName = AppSettings.getAppProperty("ap10.4");
                } else {
                    warning = AppSettings.getIdResourceString("app.20", "e2");
                    applicationName = AppSettings.getAppProperty("ap10.5");
                }

                // The eight arguments fill the positional slots of the "e" message in this order,
                // so reordering them changes which value lands in which slot.
                infoPane.setText(header + app.formatIdResourceString("app.20", "e", new String[]
                                                                                              {
                    AppSettings.getAppProperty("ap5.1"),
                    spanString,
                    AppSettings.formatDateClone(exD),
                    AppSettings.getAppProperty("ap10.3"),
                    applicationName,
                    AppSettings.getAppProperty("ap10.1"),
                    AppSettings.getAppProperty("ap10.2"),
                    warning
                }));
                closable = false;
                refreshed = true;
                keyScroll.setVisible(true);
                registerButton.setVisible(true);
                pasteButton.setVisible(true);
                spacer.setVisible(true);
                footer.setVisible(true);
            } else {
                infoPane.setText(header + app.formatIdResourceString("app.20", "i", new String[]
                                                                                              {
                    registration.getUserName(),
                    registration.getLicenseCode()
                }));
                closable = true;
                refreshed = true;
                keyScroll.setVisible(false);
                registerButton.setVisible(false);
                pasteButton.setVisible(false);
                spacer.setVisible(false);
                footer.setVisible(false);
            }
        }
    }

    /**
     * Returns true only when register accepts both values. Parsing follows Properties rules, so
     * lines written as "name=value", "name: value" or "name value" all work, and other lines are
     * ignored.
     */
    private boolean validateKeys() {
        boolean status = false;
        Properties p = new Properties();
        try {
            p.load(new ByteArrayInputStream(keyArea.getText().getBytes()));
        } catch (Exception exception) {
            throw new RuntimeException("pR err -> " + exception.getMessage());
        }
        int j = 0;
        String t = keyArea.getText();
        String registrationkey = AppSettings.getAppProperty("af1");
        String bestkey = AppSettings.getAppProperty("af2");
        // j records whether either property name appears in the raw text followed by "="; it only
        // matters when a value is missing.
        if (t.indexOf(registrationkey + "=") != -1 || t.indexOf(bestkey + "=") != -1)
            j = 1;
        String registrationKey = p.getProperty(registrationkey);
        String bestDataKey = p.getProperty(bestkey);
        String message;
        try {
            try {
                // Example: if only the first name is present with "=", j is 1 and the user sees
                // message "7". If neither name appears with "=", the inner catch throws
                // KeyFormatException, which reaches the outer handler and shows "9".
                if (registrationKey == null || bestDataKey == null)
                    throw new MissingKeyException();
                // Both values are trimmed before being passed on; a RegistrationException from
                // this call shows message "8" filled with the ap5.1 value.
                registration.register(registrationKey.trim(), bestDataKey.trim());
                status = true;
            } catch (MissingKeyException msgK) {
                if (j == 0)
                    throw new KeyFormatException();
                message = header + AppSettings.getIdResourceString("app.20", "7");
                JOptionPane.showMessageDialog(this, message, AppSettings.getIdResourceString("app.20", "6"),
                                              JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (RegistrationException ve) {
            message = header + app.formatIdResourceString("app.20", "8", new String[]
                {
                AppSettings.getAppProperty("ap5.1")
            });
            JOptionPane.showMessageDialog(this, message, AppSettings.getIdResourceString("app.20", "6"),
                                          JOptionPane.INFORMATION_MESSAGE);
        } catch (KeyFormatException msgF) {
            message = header + AppSettings.getIdResourceString("app.20", "9");
            JOptionPane.showMessageDialog(this, message, AppSettings.getIdResourceString("app.20", "6"),
                                          JOptionPane.INFORMATION_MESSAGE);
        } catch (BaseItem fe) {
            // Any other BaseItem is turned into an unchecked exception, so it leaves the click
            // handler without showing a message.
            throw new RuntimeException("pR -> fe");
        }
        return status;
    }

    public String getHelpTopic() {
        return app.getHelpContext("app.20");
    }

    public boolean hasHelpTopic() {
        return app.hasHelpContext("app.20");
    }

    public Boolean getFlag() {
        return HelpDialog.TRUE_VALUE;
    }
}

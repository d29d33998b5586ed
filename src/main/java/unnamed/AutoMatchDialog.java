package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A dialog that imports transactions and then offers to auto-match them.
 */
public class AutoMatchDialog extends BaseDialog
                             implements ValueSource {

    /**
     * A panel that contains the buttons placed at the bottom of this dialog's
     * container.
     */
    private JPanel buttonPanel = new JPanel();

    /** The panel that handles editing of parameters within this dialog */
    private TransactionImportPanel ruleEditor;

    /** Holder panel for the editor panel */
    private JPanel editorHolder;

    /** A button used to run the import */
    private JButton executeButton;

    /**
     * Constructor. Initialize the dialog components and fields.
     *
     * @param app AppSettings
     * @param parent the parent frame
     */
    public AutoMatchDialog(AppSettings app, Frame parent, boolean autoMatch) {
        super(app, parent, app.getIdResourceString("bank.4", "title")); //$NON-NLS-1$ //$NON-NLS-2$

        setResizable(false);

        // Create the panel
        initEditor(autoMatch);
        initButtons();
        // initButtons replaces buttonPanel with a new panel, so the panel is added to the content
        // pane only after that call. Adding it earlier would place the empty panel from the field
        // initialiser.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(editorHolder, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public void show() {
        // The editor is refreshed on every show, not just once at construction.
        ruleEditor.refresh();
        super.show();
    }

    /**
     * Initialize the editor panel and the panel holding it
     *
     * @param autoMatch boolean
     */
    private void initEditor(boolean autoMatch) {
        // Editor panel
        ruleEditor = new TransactionImportPanel(app, autoMatch);

        // Panel to hold the editor
        editorHolder = new JPanel(new BorderLayout());
        editorHolder.add(ruleEditor, BorderLayout.CENTER);
    }

    /**
     * Hides the dialog.
     */
    public void confirm() {
        hide();
    }

    private void initButtons() {
        executeButton = new JButton(app.getIdResourceString("bank.4", "execute"),
                                    app.getButtonIcon(12));
        // The button starts disabled and is enabled only while the path field holds text. All
        // three document events run the same check.
        executeButton.setEnabled(false);
        ruleEditor.getPathField().getDocument().addDocumentListener(
                new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                updateButtonState(e);
            }

            public void removeUpdate(DocumentEvent e) {
                updateButtonState(e);
            }

            public void changedUpdate(DocumentEvent e) {
                updateButtonState(e);
            }

            private void updateButtonState(DocumentEvent e) {
                if (e.getDocument().getLength() > 0)
                    executeButton.setEnabled(true);
                else
                    executeButton.setEnabled(false);
            }
        });
        executeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // The import runs first. A CancelException skips the repaint, the hide and the
                    // auto-match offer, so the dialog stays open.
                    ruleEditor.importTransactions();
                    MainFrame mainFrame = (MainFrame) app.get("PROP_FRM_AF");
                    mainFrame.repaint();
                    hide();
                    PeriodicAccount account = ruleEditor.getSelectedAccount();
                    // Auto-matching is offered only for an account with more than one period.
                    if ((account != null) && (account.getNumOfPeriods() > 1)) {
                        int r = JOptionPane.showConfirmDialog(
                                mainFrame,
                                app.getIdResourceString("bank.4",
                                                        "auto.match"),
                                app.getIdResourceString("bank.4",
                                                        "auto.match.title"),
                                JOptionPane.YES_NO_OPTION);
                        if (r == JOptionPane.YES_OPTION) {
                            MenuBarBuilder mbb = (MenuBarBuilder)
                                    app.getRequired("TLD.rTL",
                                                    (Object) "PROP_MS_AMS");
                            // Auto-matching starts by firing the registered button's action
                            // directly. The synthetic event's source is this listener, and its
                            // hash code is used as the event id.
                            mbb.getContext().getAction("APA_CAMA").actionPerformed(
                                    new ActionEvent(this, hashCode(), ""));
                        }
                    }
                } catch (CancelException ex) {
                }
            }
        });

        JButton cancel = app.createButton(1);
        cancel.addActionListener(confirmAction);

        JPanel gp = new JPanel(new GridLayout(1, 2, 5, 5));
        gp.add(executeButton);
        gp.add(cancel);
        app.createHelpButton(this, gp);

        // Hold all the buttons in the center of the dialog's bottom region
        buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(gp);
    }

    public String getHelpTopic() {
        return app.getHelpContext("bank.4");
    }

    public boolean hasHelpTopic() {
        return app.hasHelpContext("bank.4");
    }

    public Boolean getFlag() {
        return HelpDialog.TRUE_VALUE;
    }

}

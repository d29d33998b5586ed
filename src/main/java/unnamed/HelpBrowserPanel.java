/*
 * Read-only HTML viewer whose back and forward history is the undo history of an address field
 * that is never added to the panel. Each time loadPageWithAddress writes a new URL into that
 * field, the field's document records undoable edits. goBack and goForward undo or redo those
 * edits, then reload whatever address the field holds. Pages come either from URLs or from
 * class-path resources under the ap16 prefix, and hyperlink events go to the HelpDialog listener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

/**
 * A panel around a JEditorPane that tracks and stores URL addresses.
 */
public class HelpBrowserPanel extends JPanel {
    private AppSettings context;
    /**
     * Passed as updateAddress by showResource and loadPage. Because it is false, those loads write
     * the address field and so add history.
     */
    private boolean allowEdits = false;
    /**
     * Passed as updateAddress when going back or forward. Because it is true, those reloads leave
     * the field and the history untouched.
     */
    private boolean tracksAddress = true;
    /**
     * Lets the edits from the first address written be discarded, so Back is not enabled on the
     * first page.
     */
    private boolean firstLoad = true;
    private UndoManager undoManager = new UndoManager();
    private JTextField addressField = new JTextField();
    private JButton backButton;
    private JButton forwardButton;
    private JEditorPane editorPane;
    private JScrollPane scrollPane;
    private HelpDialog hyperlinkListener;
    private ClassLoader classLoader = this.getClass().getClassLoader();
    private String currentFileName;

    public HelpBrowserPanel(AppSettings context, HelpDialog listener) {
        this.context = context;
        this.hyperlinkListener = listener;

        // Each change to the field's text becomes an undo step. setText on a non-empty field can
        // record both a removal and an insertion, which is why goBack and goForward pass over
        // steps that leave the address empty.
        addressField.getDocument().addUndoableEditListener(new UndoableEditListener() {
            private final HelpBrowserPanel panel;
            {
                this.panel = HelpBrowserPanel.this;

            }
            public void undoableEditHappened(UndoableEditEvent e) {
                getUndoManager(panel).addEdit(e.getEdit());
                refreshButtons(panel);
            }
        });
        backButton = context.createButton(6);
        forwardButton = context.createButton(8);
        backButton.addActionListener(new ActionListener() {
            private final HelpBrowserPanel panel;
            {
                this.panel = HelpBrowserPanel.this;
            }
            public void actionPerformed(ActionEvent e) {
                panel.goBack();
            }
        });
        forwardButton.addActionListener(new ActionListener() {
            private final HelpBrowserPanel panel;

            {
                this.panel = HelpBrowserPanel.this;

            }

            public void actionPerformed(ActionEvent e) {
                panel.goForward();
            }
        });
        editorPane = new JEditorPane();
        editorPane.setEditable(false);
        editorPane.addHyperlinkListener(listener);
        editorPane.setBorder(new EmptyBorder(10, 10, 10, 10));
        this.setLayout(new BorderLayout());
        scrollPane = new JScrollPane(editorPane);
        this.add(scrollPane, "Center");
    }

    public Document getDocument() {
        return editorPane.getDocument();
    }

    public JButton getBackButton() {
        return backButton;
    }

    public JButton getForwardButton() {
        return forwardButton;
    }

    /**
     * Each button is enabled only while the undo manager can step in its direction.
     */
    private void updateButtons() {        forwardButton.setEnabled(undoManager.canRedo());
        backButton.setEnabled(undoManager.canUndo());

    }

    public void goForward() {
        if (undoManager.canRedo()) {
            undoManager.redo();
            this.updateButtons();
            // An empty address is an in-between step, so the method recurses to the next one. An
            // address that throws while building the URL is passed over in the same way.
            if ("".equals(addressField.getText())) this.goForward();
            else {
                try {
                    this.loadPageWithAddress(new URL(addressField.getText()), tracksAddress);
                } catch (Exception ex) {
                    this.goForward();
                }
            }
        }
    }

    public void goBack() {
        if (undoManager.canUndo()) {
            undoManager.undo();
            this.updateButtons();
            // Same skipping as goForward, but stepping backwards through undo.
            if ("".equals(addressField.getText())) this.goBack();
            else {
                try {
                    this.loadPageWithAddress(new URL(addressField.getText()), tracksAddress);
                } catch (Exception ex) {
                    this.goBack();
                }
            }
        }
    }

    /**
     * Resolves a name under the ap16 prefix on the class path without loading it.
     */
    public URL findResource(String resourceName) {
        return this.classLoader.getResource((new StringBuilder()).append(AppSettings.getAppProperty("ap16")).append(resourceName).toString());
    }

    public void showResource(String resourceName) {
        this.loadResource(resourceName, this.allowEdits);
    }

    public void loadResource(String resourceName, boolean updateAddress) {
        this.loadPageWithAddress(this.classLoader.getResource((new StringBuilder()).append(AppSettings.getAppProperty("ap16")).append(resourceName).toString()), updateAddress);
    }

    public void loadPage(URL url) {
        this.loadPageWithAddress(url, this.allowEdits);
    }

    public void loadPageWithAddress(URL url, boolean updateAddress) {
        String previousFileName = this.currentFileName;
        String fileName = url.getPath();

        try {
            this.currentFileName = fileName.substring(fileName.lastIndexOf('/') + 1);
            this.editorPane.setPage(url);
            // A #fragment in the URL scrolls the pane to that anchor after the page loads.
            if(url.getRef() != null) {
                this.editorPane.scrollToReference(url.getRef());
            }
        } catch (Exception ex) {
            ErrorReporter.showErrorDialog(this, this.context, this.context.formatIdResourceString("app.1", "error.reading.file", new String[]{url.toString()}), ex, AppSettings.getIdResourceString("app.1", "error.title"), false);
            this.currentFileName = previousFileName;
        }

        // the address field is only written when updateAddress is false
        String currentAddress = url.toExternalForm();
        // Writing the address that is already shown is skipped, so reloading the same page adds no
        // history step.
        if (!updateAddress && !this.addressField.getText().equals(currentAddress) && currentAddress != null) {
            this.addressField.setText(currentAddress);
            // Only the edits from the first address ever written are discarded.
            if (this.firstLoad) {
                this.undoManager.discardAllEdits();
                this.updateButtons();
                this.firstLoad = false;
            }
        }

    }
    /**
     * Static accessors that let the anonymous listener reach the private undo manager and the
     * button update.
     */
    public static UndoManager getUndoManager(HelpBrowserPanel theInstance){return theInstance.undoManager;}
    public static void refreshButtons(HelpBrowserPanel theInstance){theInstance.updateButtons();}
}

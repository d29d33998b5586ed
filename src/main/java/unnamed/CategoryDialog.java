/*
 * Dialog that hosts a CategoryManagerPanel above a single OK button. The panel is published in the
 * shared context under PROP_PARENT_CATEGORY_PANEL so other code can reach it, its categories are
 * reloaded on every show, and confirming only hides the dialog, so the same instance can be shown
 * again.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class CategoryDialog extends BaseDialog {
    // Resource hashtable bundle key.
    static private String resourceKey = "bank.2";
    private CategoryManagerPanel categoryPanel;
    private JPanel buttonPanel;

    public CategoryDialog(AppSettings context, Frame parent) {
        // Call super constructor.
        super(context, parent, AppSettings.getIdResourceString(resourceKey, "title"));
        setResizable(false);
        // Construct panel.
        categoryPanel = new CategoryManagerPanel(context);
        // Registered during construction, so each new CategoryDialog replaces the previously
        // published panel.
        context.put("PROP_PARENT_CATEGORY_PANEL", categoryPanel);

        // Construct interface.
        buildButtons();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(categoryPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public void show() {
        // Refresh categories panel before showing.
        categoryPanel.refreshCategories();
        super.show();
    }

    public void confirm() {
        // Hides rather than disposes, keeping the panel and its context entry valid for the next
        // show.
        hide();
    }

    // Builds the buttons interface.
    private void buildButtons() {
        // Create ok button.
        JButton ok = app.createButton(4);
        // The OK button uses the inherited confirmAction.
        ok.addActionListener(confirmAction);

        // Construct buttons panel.
        JPanel buttons = new JPanel(new GridLayout(1, 1, 5, 5));
        buttons.add(ok);

        // Construct entry pane interface.
        buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(buttons);
    }
}

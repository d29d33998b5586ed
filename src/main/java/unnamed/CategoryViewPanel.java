/*
 * Builds a report toolbar with two toggle buttons, summary and detail, that read and write the
 * index of the panel's data when that data is an IndexedItemBase. The selection made at build time
 * follows the current index. Clicks write the index back: summary sets 0 and detail sets 1.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Responsible for creating a toolbar with a summary and detail view chooser.
 */
public class CategoryViewPanel extends ReportHeader {
    public CategoryViewPanel(AppSettings context, ComparisonData panel, String panelName) {
        super(context, panel, panelName);
    }

    public JToolBar createToolBar() {
        ClassLoader loader = this.getClass().getClassLoader();
        // Icons are loaded through the class loader from the path in application property ap19,
        // with the icon file name appended.
        String iconPath = AppSettings.getAppProperty("ap19");
        JToggleButton summaryButton = new JToggleButton(AppSettings.getResourceString("action.view.category.summary.name"));
        summaryButton.setIcon(new ImageIcon(loader.getResource(iconPath + "ViewSummary16.gif")));
        summaryButton.setToolTipText(AppSettings.getResourceString("action.view.category.summary.tooltip"));
        JToggleButton detailButton = new JToggleButton(AppSettings.getResourceString("action.view.category.detail.name"));
        detailButton.setIcon(new ImageIcon(loader.getResource(iconPath + "ViewDetail16.gif")));
        detailButton.setToolTipText(AppSettings.getResourceString("action.view.category.detail.tooltip"));
        // Putting both toggles in one button group means selecting one deselects the other.
        ButtonGroup group = new ButtonGroup();
        group.add(summaryButton);
        group.add(detailButton);
        // The base toolbar comes from the MenuBarBuilder stored under PROP_MS_AMS, and the two
        // toggles are appended after whatever that toolbar already holds.
        MenuBarBuilder builder = (MenuBarBuilder) context.get("PROP_MS_AMS");
        JToolBar bar = builder.createToolBar();
        bar.add(summaryButton);
        bar.add(detailButton);
        // An index of 0 selects summary and any other value selects detail. If the data is not an
        // IndexedItemBase, neither button starts selected and clicks change nothing.
        if(this.data instanceof IndexedItemBase) {
            int index = ((IndexedItemBase)this.data).getIndex();
            if(index == 0) {
                summaryButton.setSelected(true);
            } else {
                detailButton.setSelected(true);
            }
        }

        summaryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(data instanceof IndexedItemBase) {
                    ((IndexedItemBase)data).setIndex(0);
                }

            }
        });
        detailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(data instanceof IndexedItemBase) {
                    ((IndexedItemBase)data).setIndex(1);
                }

            }
        });
        return bar;
    }
}

/*
 * Shows yearly totals per category for an account, with a title, a toolbar that switches between
 * summary and detail views, and a category combo above a table panel. The constructor builds the
 * widgets with an empty, disabled combo, because totals are only computed by refresh. Refresh
 * rebuilds the index, hands it to the table and then refills the combo so that the selection
 * follows the new keys. The combo's selection is pushed to the table, and the toolbar buttons set
 * the table's sort column.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class YearlyTotalsPanel extends JPanel
{
    private AppSettings app;

    private JPanel container;
    private JComboBox categoryCombo;
    private JLabel yearLabel;
    private YearlyTotalTablePanel detailTable;
    private JLabel titleLabel;

    /**
     * Null until the first refresh; updateCombo treats null as having no categories.
     */
    private CategoryTotalsIndex totals;

    public YearlyTotalsPanel(AppSettings app, PeriodicAccount account)
    {
        this.app = app;
        buildUi(account);
    }

    /**
     * Order matters here: the totals must be rebuilt before updateCombo reads their keys.
     */
    public void refresh(PeriodicAccount account)
    {
        updateTitle(account);
        loadTotals(account);
        detailTable.setTableModel(totals);
        updateCombo(account);
    }

    private void loadTotals(PeriodicAccount account)
    {
        totals = new CategoryTotalsIndex(account);
    }

    private void buildUi(PeriodicAccount account)
    {
        // Runs before the table exists, so it only creates the combo, empty and disabled, and the
        // table starts from a null selection.
        updateCombo(account);
        detailTable = new YearlyTotalTablePanel(app, categoryCombo.getSelectedItem(), categoryCombo);
        // If the mouse-tracker property is missing or of the wrong type, the exception is ignored
        // and the table gets no such listener.
        try {
            MouseTracker mt = ((FrameMenuSupport) app.get("PROP_MSCA_FRMEMNSTCTR")).getMouseTracker();
            detailTable.getTable().addMouseListener(mt);
        } catch (Exception e) { }

        container = new JPanel(new BorderLayout());

        titleLabel = new JLabel();
        // Must come after the label is created, since updateTitle writes to it.
        updateTitle(account);

        Font titleFont = titleLabel.getFont();
        // The bold title size is the default font size times a user factor, so 12 with a factor of
        // 1.5 gives 18.
        titleLabel.setFont(new Font(titleFont.getName(), Font.BOLD, (int) (titleFont.getSize() * app.getUserDouble("user.title.size"))));

        JToolBar toolBar = createToolBar();
        int toolBarHeight = (int) toolBar.getPreferredSize().getHeight();

        yearLabel = new JLabel(AppSettings.getIdResourceString("app.16", "year.name"));
        GridFormPanel form = new GridFormPanel(titleLabel, toolBar, toolBarHeight, yearLabel, categoryCombo);

        setLayout(new BorderLayout());
        add(form, BorderLayout.NORTH);
        add(detailTable, BorderLayout.CENTER);
    }

    private JToolBar createToolBar()
    {
        ClassLoader loader = getClass().getClassLoader();
        String iconDirectory = AppSettings.getAppProperty("ap19");

        JToggleButton summaryButton = new JToggleButton(AppSettings.getResourceString("action.view.category.summary.name"));
        summaryButton.setIcon(new ImageIcon(loader.getResource(iconDirectory + "ViewSummary16.gif")));
        summaryButton.setToolTipText(AppSettings.getResourceString("action.view.category.summary.tooltip"));

        JToggleButton detailButton = new JToggleButton(AppSettings.getResourceString("action.view.category.detail.name"));
        detailButton.setIcon(new ImageIcon(loader.getResource(iconDirectory + "ViewDetail16.gif")));
        detailButton.setToolTipText(AppSettings.getResourceString("action.view.category.detail.tooltip"));

        // The group keeps the two toggles exclusive, so only one view shows as selected.
        ButtonGroup bg = new ButtonGroup();
        bg.add(summaryButton);
        bg.add(detailButton);
        
        MenuBarBuilder menuBarBuilder = (MenuBarBuilder) app.get("PROP_MS_AMS");
        JToolBar tb = MenuBarBuilder.createToolBar();
        tb.add(summaryButton);
        tb.add(detailButton);

        // 0 selects the summary view, 1 the detail view
        if (detailTable.getSortColumn() == 0) {
            summaryButton.setSelected(true);
        } else {
            detailButton.setSelected(true);
        }

        // Each button only sets the table's sort column, and the initial selection above mirrors
        // the table's current column, treating any value but 0 as the detail view.
        summaryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                detailTable.setSortColumn(0);
            }
        });
        detailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                detailTable.setSortColumn(1);
            }
        });
        return tb;
    }

    private void updateCombo(PeriodicAccount account)
    {
        if (categoryCombo == null) {
            categoryCombo = new JComboBox();
            categoryCombo.setEditable(false);

            // Fixes the width at 75 pixels and keeps the combo's natural height.
            int w = 75;
            int h = (int) categoryCombo.getPreferredSize().getHeight();
            categoryCombo.setPreferredSize(new Dimension(w, h));
        }

        // The previous selection is saved across the model swap, and a non-editable JComboBox
        // restores it only if the new keys contain it.
        Object selected = categoryCombo.getSelectedItem();

        if (totals == null)  {
            categoryCombo.setModel(new DefaultComboBoxModel());
        }
        else {
            categoryCombo.setModel(new DefaultComboBoxModel(totals.keys().toArray()));
        }

        if (selected != null) {
            categoryCombo.setSelectedItem(selected);
        }

        // Falls back to the first key when nothing is selected but keys exist.
        if (categoryCombo.getSelectedItem() == null
        &&  categoryCombo.getModel().getSize() > 0)
        {
            categoryCombo.setSelectedIndex(0);
        }

        // The table is still null during construction, so the first call skips this step.
        if (detailTable != null) {
            detailTable.selectItem(categoryCombo.getSelectedItem());
        }

        // The combo is disabled when empty, so the user cannot open an empty list.
        if (categoryCombo.getModel().getSize() == 0) {
            categoryCombo.setEnabled(false);
        }
        else {
            categoryCombo.setEnabled(true);
        }
    }

    private void updateTitle(PeriodicAccount account)
    {
        // Appends ": " and the display name when an account is given, otherwise shows only the
        // header text.
        titleLabel.setText(AppSettings.getIdResourceString("app.16", "header")
            + ((account == null) ? "" : (": " + account.getDisplayName())));
    }

    public String toString()
    {
        return "YearlyTotalsPanel";
    }
}

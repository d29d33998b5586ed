/*
 * Displays the category table under a bold title and the category toolbar, and carries out adding,
 * editing and deleting categories. All three operations change the shared CategoryMaintenance list
 * taken from the settings context, then update the CategoryTable so the view follows the list. Add
 * and edit go through a modal CategoryEditDialog that offers the parent categories. Delete asks
 * for confirmation, worded by how many events use the category.
 */
package unnamed;

import bank.category.Category;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Responsible for displaying a table of category records.
 */
public class CategoryListPanel extends JPanel {
    private AppSettings context;
    private CategoryMaintenance categoryList;
    private ParentCategoryData parentCategoryList;
    private CategoryTable categoryTable;
    private JLabel titleLabel;

    public CategoryListPanel(final AppSettings context) {
        this.context = context;
        // Both data objects are looked up in the shared context, so they must be registered before
        // the panel is built. buildUi needs categoryList to be set already, because it hands the
        // list to the table.
        this.categoryList = (CategoryMaintenance)context.get("PROP_21_CTGL_DMC_NM");
        this.parentCategoryList = (ParentCategoryData)context.get("PROP_20_PCTGL_DMC_NM");
        this.buildUi();
    }

    public BasePanel getTable() {
        return this.categoryTable;
    }

    private void buildUi() {
        this.categoryTable = new CategoryTable(this.context, this.categoryList, null);
        JToolBar toolBar;
        GridFormPanel titlePanel;
        this.titleLabel = new JLabel();
        Font font = this.titleLabel.getFont();
        // Scales the label's default font size by the user setting and makes it bold. For example,
        // a 12 point font with factor 1.5 becomes 18; the int cast drops any fraction.
        this.titleLabel.setFont(new Font(font.getName(), Font.BOLD, (int)(font.getSize() * this.context.getUserDouble("user.title.size"))));
        // An empty title leaves only the header resource text on the label.
        this.setTitle("");
        toolBar = ((CategoryMenuSupport)this.context.get("PROP_MSCA_CMS")).getCategoryToolBar();
        titlePanel = new GridFormPanel(this.titleLabel, toolBar);
        this.setLayout(new BorderLayout());
        this.add(titlePanel, "North");
        this.add(this.categoryTable, "Center");
    }

    private void setTitle(String title) {
        this.titleLabel.setText(new StringBuffer().append(this.context.getIdResourceString("bank.0", "header")).append(title).toString());
    }

    public void addCategory() {
        CategoryEditDialog dlg = new CategoryEditDialog(this.context, (MainFrame)this.context.get("PROP_FRM_AF"), this.context.getResourceString("entry.dlg.add.mode"), this.parentCategoryList.getParentCategoryList());
        dlg.show();
        if(!dlg.isCancelled()) {
            Category data = dlg.createCategory();
            // The new category goes into the shared list first, and the table is then asked to
            // show it.
            this.categoryList.getCategoryList().add(data);
            this.categoryTable.showItem(data);
        }
    }

    public void editCategory() {
        CategoryEditDialog dlg = new CategoryEditDialog(this.context, (MainFrame)this.context.get("PROP_FRM_AF"), this.context.getResourceString("entry.dlg.edit.mode"), this.parentCategoryList.getParentCategoryList());
        int row = this.categoryTable.getSelectedIndex();
        Category data = (Category)this.categoryTable.getItemAt(row);
        // When the selected row yields no item, the method returns and the dialog it already built
        // is never shown.
        if(data == null) {
            return;
        }

        dlg.showCategory(data);
        dlg.show();
        if(!dlg.isCancelled()) {
            dlg.fillCategory(data);
            // The list is sorted again after the edit, because the changed fields may change the
            // category's position.
            this.categoryList.getCategoryList().sort();
            this.categoryTable.showItem(data);
        }
    }

    public void deleteCategory() {
        int row = this.categoryTable.getSelectedIndex();
        Category data = (Category)this.categoryTable.getItemAt(row);
        if(data == null) {
            return;
        }

        // The number of events that use the category picks one of three confirmation texts. 0
        // gives the none text, 1 gives the one text, and 5 gives the many text with 5 placed
        // before the category name.
        int noItems = this.categoryList.countEventCategory(data);
        MainFrame mf = (MainFrame)this.context.get("PROP_FRM_AF");
        String message;
        if(noItems == 0) {
            message = this.context.formatIdResourceString("bank.0", "dlg.confirm.delete.none", new String[]{data.toString()});
        } else if(noItems == 1) {
            message = this.context.formatIdResourceString("bank.0", "dlg.confirm.delete.one", new String[]{data.toString()});
        } else {
            message = this.context.formatIdResourceString("bank.0", "dlg.confirm.delete.many", new String[]{String.valueOf(noItems), data.toString()});
        }

        int answer = JOptionPane.showConfirmDialog(mf, message, this.context.getResourceString("dlg.confirm.delete.title"), JOptionPane.YES_NO_OPTION);
        if(answer == JOptionPane.YES_OPTION) {
            // Events are moved off the category, to null, before it leaves the list. The row at
            // the selected index is then dropped without reloading the table.
            this.categoryList.moveEventCategory(data, null);
            this.categoryList.getCategoryList().remove(data);
            this.categoryTable.removeRow(row);
        }
    }

    public void refresh() {
        this.categoryTable.reload();
    }
}

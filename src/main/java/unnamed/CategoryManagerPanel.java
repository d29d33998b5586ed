/*
 * Lists parent categories in a table under a bold title and toolbar, and adds, edits or deletes
 * them through a dialog, keeping the category list from the context and the table in step.
 * Deletion first counts references and refuses with an error message when any exist.
 */
package unnamed;

import bank.category.Category;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class CategoryManagerPanel extends JPanel {

	private AppSettings context;
	private ParentCategoryData categoryService;
	private CategoryMaintenance categoryModel;
	private ParentCategoryTablePanel categoryTable;
	private JLabel titleLabel;
	
	public CategoryManagerPanel(AppSettings context) {
		super();
		this.context = context;
		
		// Both services come from the shared context: the table reads categories from the first,
		// and reference counts come from the second.
		categoryService = (ParentCategoryData) 
				context.get("PROP_20_PCTGL_DMC_NM");
		categoryModel = (CategoryMaintenance)
				context.get("PROP_21_CTGL_DMC_NM");
		buildToolbarAndTable();
	}

	private void buildToolbarAndTable() {
		categoryTable = new ParentCategoryTablePanel(context, 
				categoryService, null);
		titleLabel = new JLabel();
		Font f = titleLabel.getFont();
		// The title font is the label's default size scaled by a user setting and truncated to an
		// int; e.g. size 12 with factor 1.5 gives 18.
		titleLabel.setFont(new Font(f.getName(), 
				Font.BOLD, (int) (f.getSize() * 
						context.getUserDouble(
								"user.title.size"))));
		setTitleSuffix("");
		
		CategoryMenuSupport prov = (CategoryMenuSupport) context.get("PROP_MSCA_CMS");
		JToolBar tb = prov.getParentCategoryToolBar();
		
		GridFormPanel topPanel = new GridFormPanel(
				titleLabel, tb);
		setLayout(new BorderLayout());
		add(topPanel, BorderLayout.NORTH);
		add(categoryTable, BorderLayout.CENTER);
	}

	private void setTitleSuffix(String suffix) {
		titleLabel.setText(new StringBuffer().append(
				AppSettings.getIdResourceString("bank.2", "title")).append(
						suffix).toString());
	}
	
	public void addCategory() {
		ParentCategoryDialog dlg = new ParentCategoryDialog(context, 
				(MainFrame) context.get("PROP_FRM_AF"), 
				AppSettings.getResourceString("entry.dlg.add.mode"));
		dlg.show();
		// The new category is created, added to the list and shown in the table only when
		// isConfirmed() is false after show() returns.
		if (!dlg.isConfirmed()) {
			Category c = dlg.createCategory();
			categoryService.getParentCategoryList().add(c);
			categoryTable.updateRow(c);
		}
	}
	
	public void editCategory() {
		ParentCategoryDialog dlg = new ParentCategoryDialog(context, 
				(MainFrame) context.get("PROP_FRM_AF"), 
				AppSettings.getResourceString("entry.dlg.edit.mode"));
		int row = categoryTable.getSelectedRow();
		Category c = (Category) categoryTable.getRowObject(row);
		// With no row object for the selection, nothing is shown or changed.
		if (c == null) {
			return;
		}
		
		// populate the dialog fields
		dlg.populate(c);
		dlg.show();
		if (!dlg.isConfirmed()) {
			// The selected object itself is handed back to the dialog and the list is left as is;
			// only its table row is refreshed.
			dlg.fillCategory(c);
			categoryTable.updateRow(c);
		}
	}
	
	public void deleteCategory() {
		int row = categoryTable.getSelectedRow();
		Category c = (Category) categoryTable.getRowObject(row);
		if (c == null) {
			return;
		}
		// Number of references to c; zero allows deletion after a yes/no prompt.
		int i = categoryModel.countParentCategory(c);
		if (i == 0) {
			// if there are no references to this category, we can safely 
			// delete
			int k = JOptionPane.showConfirmDialog(
					(MainFrame) context.get("PROP_FRM_AF"), 
					context.formatIdResourceString("bank.2", 
							"dlg.confirm.delete", new String[] {c.toString()}),
					AppSettings.getIdResourceString(
							"bank.2", "dlg.confirm.delete.title"),
					JOptionPane.YES_NO_OPTION
			);
			if (k == JOptionPane.YES_OPTION) {
				// Removed from the list first, then from the table at the same selected row index.
				categoryService.getParentCategoryList().remove(c);
				categoryTable.removeRow(row);
			}
		} else {
			// A count of exactly 1 picks the singular message and any other nonzero count the
			// plural; both receive the category name and the count.
			JOptionPane.showMessageDialog(
					(MainFrame) context.get("PROP_FRM_AF"), 
					(i == 1) ? context.formatIdResourceString(
							"bank.2", "dlg.category.exists.one",
							new String[] { c.toString(), String.valueOf(i) }) : 
								context.formatIdResourceString(
										"bank.2", "dlg.category.exists.many",
										new String[] {c.toString(), 
												String.valueOf(i)}),
					AppSettings.getIdResourceString(
							"bank.2", "dlg.category.exists.title"),
					JOptionPane.ERROR_MESSAGE
			);
		}
	}
	
	public void refreshCategories() {
		categoryTable.reload();
	}
	
}

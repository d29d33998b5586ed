/*
 * Shows a header and toolbar above a table of one category's wildcards, and adds, edits or deletes
 * those wildcards through dialogs. The category list comes from the CategoryMaintenance registered
 * in the context, and the table starts on the first category. A selection listener on the category
 * table passed in keeps the header in step with the selected category. Each change is made on the
 * table's category first and then mirrored in the table.
 */
package unnamed;

import bank.category.Category;
import bank.category.Wildcard;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Displays the wildcards of the selected category in a table and allows them
 * to be added, edited and deleted.
 * 
 */
public class CategoryWildcardPanel extends JPanel {

	private AppSettings context;
	private CategoryMaintenance categoryMaintenance;
	private WildcardTable wildcardTable;
	private BasePanel tablePanel;

	private JLabel titleLabel;

	public CategoryWildcardPanel(AppSettings context,
			BasePanel categoryTreeTable) {
		this.context = context;
		this.tablePanel = categoryTreeTable;
		this.categoryMaintenance = (CategoryMaintenance) context
				.get("PROP_21_CTGL_DMC_NM");

		// Starts on the first category, or on null when the list is empty.
		wildcardTable = new WildcardTable(
				context,
				(categoryMaintenance.getCategoryList().size() > 0) ? categoryMaintenance
						.getCategoryList().get(0)
						: null, tablePanel);

		attachSelectionListener(tablePanel);
		buildUi();
	}

	private void buildUi() {

		// Set header panel
		titleLabel = new JLabel();
		Font f = titleLabel.getFont();
		String fontName = f.getName();
		// The title size is the label's default size scaled by the user factor, with the cast
		// dropping any fraction: 12 × 1.5 gives 18 and 11 × 1.5 gives 16.
		int titleSize = (int) (f.getSize() * context
				.getUserDouble("user.title.size"));
		titleLabel.setFont(new Font(fontName, Font.BOLD, titleSize));
		if (categoryMaintenance.getCategoryList().size() > 0) {
			setTitleText(((Category) categoryMaintenance.getCategoryList()
					.get(0)).getDisplayName());
		} else {
			// With no categories, the title is the header followed by a single space.
			setTitleText(" ");
		}

		// The CategoryMenuSupport must already be registered under PROP_MSCA_CMS when this panel
		// is built.
		JToolBar toolBar = ((CategoryMenuSupport) context
				.get("PROP_MSCA_CMS")).getWildcardToolBar();

		GridFormPanel formPanel = new GridFormPanel(titleLabel, toolBar);

		setLayout(new BorderLayout());
		add(formPanel, BorderLayout.NORTH);
		add(wildcardTable, BorderLayout.CENTER);
	}

	private void setTitleText(String msg) {
		// The header resource and the text are joined with no separator.
		titleLabel.setText(new StringBuffer().append(
				AppSettings.getIdResourceString("bank.10", "header")).append(msg)
				.toString());
	}

	/**
	 * mv must be a BasePanel, or the cast fails. The title follows the lowest selected row,
	 * and an empty selection shows just the header.
	 */
	public void attachSelectionListener(Object mv) {
		((BasePanel) mv).getTable().getSelectionModel()
				.addListSelectionListener(new ListSelectionListener() {

					public void valueChanged(ListSelectionEvent e) {

						// Skips the intermediate events fired while the selection is still moving,
						// so the title changes once for each finished selection.
						if (e.getValueIsAdjusting()) {
							return;
						}

						ListSelectionModel lsm = (ListSelectionModel) e
								.getSource();
						if (lsm.isSelectionEmpty()) {
							setTitleFor(
									CategoryWildcardPanel.this,"");
						} else {
							// Find out which index is selected.
							int minIndex = lsm.getMinSelectionIndex();
							// The item at the selected row must be a Category, or the cast fails.
							setTitleFor(
									CategoryWildcardPanel.this,
									((Category) tableOf(
											CategoryWildcardPanel.this).getItemAt(
											minIndex)).getDisplayName());
						}
					}
				});
	}

	public void addWildcard() {
		
		// The dialog is created before anything is shown. isCancelled is read only after show
		// returns.
		WildcardDialog wildcardDialog = new WildcardDialog(
				context, (MainFrame) context
						.get("PROP_FRM_AF"),
				AppSettings.getResourceString("entry.dlg.add.mode"), AppSettings
						.getDisplayedCriteriaTypes());
		wildcardDialog.show();
		if (!wildcardDialog.isCancelled()) {
			Wildcard a = wildcardDialog.createWildcard();
			((Category) wildcardTable.getCategory()).addWildcard(a);
			wildcardTable.updateRow(a);
		}
	}

	public void editWildcard() {
		
		WildcardDialog wildcardDialog = new WildcardDialog(
				context, (MainFrame) context
						.get("PROP_FRM_AF"),
				AppSettings.getResourceString("entry.dlg.edit.mode"), AppSettings
						.getDisplayedCriteriaTypes());
		// Reads the selected row, which is -1 when no row is selected. Whatever getRowObject
		// returns for that index decides the next step: a null result ends the edit without
		// showing the dialog.
		int rowIndex = wildcardTable.getSelectedRow();
		Wildcard a = (Wildcard)wildcardTable.getRowObject(rowIndex);
		if(a == null){
			return;
		}
		wildcardDialog.setWildcard(a);
		wildcardDialog.show();

		if (!wildcardDialog.isCancelled()) {
			// updateWildcard writes the edits back into the same object, so updateRow only has to
			// redraw that row.
			wildcardDialog.updateWildcard(a);
			wildcardTable.updateRow(a);
		}
	}

	/**
	 * Adds a wildcard: the command under the name AddWildcardAction calls.
	 */
	public void execute() {
		addWildcard();
	}

	/**
	 * Edits the selected wildcard: the command under the name EditWildcardAction calls.
	 */
	public void refresh() {
		editWildcard();
	}

	public void deleteWildcard() {
		int rowIndex = wildcardTable.getSelectedRow();
		Wildcard a = (Wildcard)wildcardTable.getRowObject(rowIndex);
		if(a == null){
			return;
		}
		MainFrame windowManager = (MainFrame) context
				.get("PROP_FRM_AF");
		// The message puts the wildcard's toString into the dlg.confirm.delete resource.
		String messageFormat = context.formatIdResourceString(
				"bank.10", "dlg.confirm.delete",
				new String[] { a.toString() });
		
		int option = JOptionPane.showConfirmDialog(windowManager,
				messageFormat, AppSettings.getIdResourceString(
						"bank.10", "dlg.confirm.delete.title"), JOptionPane.YES_NO_OPTION);
		// Only Yes deletes. No, or closing the prompt, leaves both the category and the table
		// unchanged. The row is removed at the index saved before the prompt was shown.
		if (option == JOptionPane.YES_OPTION) {
			((Category) wildcardTable.getCategory()).deleteWildcard(a);
			wildcardTable.removeRow(rowIndex);
		}
	}

	/**
	 * These static helpers let the anonymous listener reach the private title setter and the
	 * private table panel.
	 */
	public static void setTitleFor(CategoryWildcardPanel panel, String text) {
		panel.setTitleText(text);
	}

	public static BasePanel tableOf(CategoryWildcardPanel panel) {
		return panel.tablePanel;
	}
}

/*
 * Dialog for entering a category's name and choosing its parent from a supplied list, used to
 * build a new category or to update an existing one. showCategory loads an existing category into
 * the fields. canClose refuses to close while either field is missing. createCategory and
 * fillCategory copy the fields back into a category.
 */
package unnamed;

import bank.category.Category;
import bank.category.ParentCategoryList;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class CategoryEditDialog extends OkCancelDialog{

  private InputField nameField = new InputField(30);
  private JComboBox parentCombo;
  private FormPanel formPanel = new FormPanel();

  public CategoryEditDialog(AppSettings app, Frame frame, String name, ParentCategoryList parents){
    // The title is the supplied name followed by the resource title text.
    super(app, frame, name + app.getIdResourceString("bank.1", "title"));
    buildForm(parents);
  }

  private void buildForm(ParentCategoryList parents){
    // The parent choices are fixed at construction. The combo is not editable, so showCategory
    // cannot select a parent that is absent from this list.
    parentCombo = new JComboBox(parents.toArray());
    formPanel.setBorder(BorderFactory.createEtchedBorder());
    formPanel.addRow(app.getIdResourceString("bank.1", "parent.catg.txt"), parentCombo);
    formPanel.addRow(app.getIdResourceString("bank.1", "name.txt"), nameField);
    setContentPane(formPanel);
  }

  public Category createCategory(){
    Category category = new Category();
    fillCategory(category);
    return category;
  }

  public void fillCategory(Category category){
    // Only the name and parent come from the dialog. The include-in-total flag is passed back from
    // the category itself, so editing keeps it, and a new Category keeps its own default.
    category.set(nameField.getText(), (Category)parentCombo.getSelectedItem(), category.getIncludeInTotal());
  }

  public void showCategory(Category category){
    // A null category leaves the fields as they are.
    if (category != null){
      nameField.setValue(category.getName());
      parentCombo.setSelectedItem(category.getParentCategory());
    }
  }

  public boolean canClose(){
    // The parent is checked first. If both fields are missing, only the parent warning appears and
    // focus goes to the combo.
    if (parentCombo.getSelectedItem() == null){
      JOptionPane.showMessageDialog(CategoryEditDialog.this,
                                    app.getIdResourceString("bank.1", "dlg.missing.parent.catg"),
                                    app.getIdResourceString("bank.1", "dlg.missing.parent.catg.title"),
                                    JOptionPane.WARNING_MESSAGE);
      parentCombo.requestFocusInWindow();
      return false;
      } else if (nameField.getText().equals("")){
      JOptionPane.showMessageDialog(CategoryEditDialog.this,
                                    app.getIdResourceString("bank.1", "dlg.missing.name"),
                                    app.getIdResourceString("bank.1", "dlg.missing.name.title"),
                                    JOptionPane.WARNING_MESSAGE);
      nameField.requestFocusInWindow();
      return false;
    }
    return true;
  }
}

/*
 * OK/cancel dialog with one name field for a category. Its title is the given description followed
 * by a resource title. populate copies a category's name in. createCategory and fillCategory copy
 * the typed name out. canClose keeps the dialog open while the name is empty.
 */
package unnamed;

import bank.category.Category;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class ParentCategoryDialog extends OkCancelDialog
{

   // -----------------------------------------------------------------------
   // instance and initialization

   public ParentCategoryDialog(AppSettings context, Frame frame, String objectDescription)
   {
      super(context, frame, objectDescription + AppSettings.getIdResourceString("bank.3", "title"));
      // Field initializers have already run at this point, so nameField and panel exist when
      // buildPanel adds them.
      buildPanel();
   }

   private InputField nameField = new InputField(30);
   private FormPanel panel = new FormPanel();

   // -----------------------------------------------------------------------
   // Init components and place them on the dialog.

   private void buildPanel()
   {
      panel.setBorder(BorderFactory.createEtchedBorder());

      panel.addRow(AppSettings.getIdResourceString("bank.3", "name.txt"), nameField);
      setContentPane(panel);
   }

   public Category createCategory()
   {
      Category data = new Category();
      fillCategory(data);
      return data;
   }

   public void fillCategory(Category obj)
   {
      obj.setName(nameField.getText());
   }

   public void populate(Category data)
   {
      if (data != null)
      {
         // A null category leaves the field as it is.
         nameField.setValue(data.getName());
      }
   }

   public boolean canClose()
   {
      // Only an exactly empty name is rejected, so a name of spaces passes. On rejection a warning
      // is shown and focus goes back to the field.
      if (nameField.getText().equals(""))
      {
         JOptionPane.showMessageDialog(this,
                                       AppSettings.getIdResourceString("bank.3", "dlg.missing.name"),
                                       AppSettings.getIdResourceString("bank.3", "dlg.missing.name.title"),
                                       JOptionPane.WARNING_MESSAGE);
         nameField.requestFocusInWindow();
         return false;
      }
      return true;
   }
}

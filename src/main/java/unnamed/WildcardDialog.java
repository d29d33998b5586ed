package unnamed;

import app.data.criteria.CriteriaType;
import app.data.criteria.CriteriaTypeMap;

import bank.category.Wildcard;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Adds or edits a category wildcard: the criteria the description is tested with, the pattern, and
 * whether case must match.
 */
public class WildcardDialog extends OkCancelDialog
{
   private JComboBox criteriaCombo;
   private InputField patternField = new InputField(30);
   private JCheckBox matchCaseCheck = new JCheckBox();
   private FormPanel panel = new FormPanel();

   /**
    * @param mode the add or edit text the title starts with
    * @param criteriaTypes the criteria offered, in their order
    */
   public WildcardDialog(AppSettings context, Frame frame, String mode, CriteriaTypeMap criteriaTypes)
   {
      super(context, frame, mode + AppSettings.getIdResourceString("bank.11", "title"));
      buildPanel(criteriaTypes);
   }

   private void buildPanel(CriteriaTypeMap criteriaTypes)
   {
      criteriaCombo = new JComboBox(criteriaTypes.values().toArray());
      criteriaCombo.setEditable(false);

      panel.setBorder(BorderFactory.createEtchedBorder());
      panel.addRow(AppSettings.getIdResourceString("bank.11", "criteria.txt"), criteriaCombo);
      panel.addRow(AppSettings.getIdResourceString("bank.11", "pattern.txt"), patternField);
      panel.addRow(AppSettings.getIdResourceString("bank.11", "match.case.txt"), matchCaseCheck);
      setContentPane(panel);
   }

   public Wildcard createWildcard()
   {
      return new Wildcard(getCriteriaId(), patternField.getText(), matchCaseCheck.isSelected());
   }

   /**
    * Shows the wildcard's values in the fields.
    */
   public void setWildcard(Wildcard wildcard)
   {
      if (wildcard != null)
      {
         criteriaCombo.setSelectedItem(wildcard.getCriteria());
         patternField.setValue(wildcard.getPattern());
         matchCaseCheck.setSelected(wildcard.isMatchCase());
      }
   }

   /**
    * Writes the fields into the wildcard.
    */
   public void updateWildcard(Wildcard wildcard)
   {
      wildcard.set(getCriteriaId(), patternField.getText(), matchCaseCheck.isSelected());
   }

   private Integer getCriteriaId()
   {
      CriteriaType criteria = (CriteriaType) criteriaCombo.getSelectedItem();
      return (criteria == null) ? null : criteria.getCriteriaID();
   }

   /**
    * An empty pattern is refused: the dialog stays open with the focus on the pattern.
    */
   public boolean canClose()
   {
      if (patternField.getText().equals(""))
      {
         JOptionPane.showMessageDialog(this,
                                       AppSettings.getIdResourceString("bank.11", "dlg.missing.pattern"),
                                       AppSettings.getIdResourceString("bank.11", "dlg.missing.pattern.title"),
                                       JOptionPane.WARNING_MESSAGE);
         patternField.requestFocusInWindow();
         return false;
      }
      return true;
   }
}

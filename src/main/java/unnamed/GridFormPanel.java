package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A panel laying out components with GridBagLayout: an optional full-width component on top
 * and a row of fields below it.
 */
public class GridFormPanel extends JPanel {

   /** Used to customize the appearance of the grid. */
   public GridBagConstraints constraints;
   /** The WEST panel containing the actual grid. */
   public JPanel gridPanel;

   public GridFormPanel(JComponent top) {

      // The JLabel casts pick the JLabel constructor. The String one would wrap each null in a new
      // JLabel.
      this(top, null, 0, null, (JLabel) null, null, (JLabel) null, null);
   }

   public GridFormPanel(JComponent top, JComponent field1) {

      this(top, field1, 0, null, (JLabel) null, null, (JLabel) null, null);
   }

   /**
    * @see #GridFormPanel(JComponent,JComponent,int,String,JComponent,JComponent,String,JComponent)
    */
   public GridFormPanel(JComponent top, JComponent field1, int height, String label2, JComponent field2) {

      this(top, field1, height, label2, field2, null, null, null);
   }

   /**
    * @see #GridFormPanel(JComponent,JComponent,int,JLabel,JComponent,JComponent,JLabel,JComponent)
    */
   public GridFormPanel(JComponent top, JComponent field1, int height, JLabel label2, JComponent field2) {

      this(top, field1, height, label2, field2, null, null, null);
   }

   /**
    * @see #GridFormPanel(JComponent,JComponent,int,JLabel,JComponent,JComponent,JLabel,JComponent)
    */
   public GridFormPanel(JComponent top, JComponent field1, int height, JLabel label2, JComponent field2, JLabel label4, JComponent field4) {

      this(top, field1, height, label2, field2, null, label4, field4);
   }

   /**
    * @see #GridFormPanel(JComponent,JComponent,int,String,JComponent,JComponent,String,JComponent)
    */
   public GridFormPanel(JComponent top, JComponent field1, int height, String label2, JComponent field2, JComponent field3) {

      this(top, field1, height, label2, field2, field3, null, null);
   }

   /**
    * As the JLabel variant, with the labels given as text.
    * @see #GridFormPanel(JComponent,JComponent,int,JLabel,JComponent,JComponent,JLabel,JComponent)
    */
   public GridFormPanel(JComponent top, JComponent field1, int height, String label2, JComponent field2, JComponent field3,
         String label4, JComponent field4) {

      // Labels given as text are always wrapped in a JLabel, so a null text still yields a label
      // object.
      this(top, field1, height, new JLabel(label2), field2, field3, new JLabel(label4), field4);
   }

   /**
    * Create the panel with the specified contents. Null components are skipped.
    * @param top JComponent to place on top, spanning the full width
    * @param field1 a component placed first in the second row
    * @param height the preferred height of the labels (in pixels)
    * @param label2 the label placed before field2
    * @param field2 the second field in the second row
    * @param field3 an extra component placed after field2
    * @param label4 the label placed before field4
    * @param field4 the last field in the second row
    */
   public GridFormPanel(JComponent top, JComponent field1, int height, JLabel label2, JComponent field2, JComponent field3,
         JLabel label4, JComponent field4) {

      setLayout(new BorderLayout());
      setBorder(new EmptyBorder(0, 0, 0, 5)); // Default margin

      gridPanel = new JPanel(new GridBagLayout());
      // Placing the grid WEST keeps it at preferred size instead of stretching across the panel.
      add(gridPanel, BorderLayout.WEST);

      constraints = new GridBagConstraints();
      constraints.ipadx = 0;
      constraints.ipady = 0;
      // The constraints object is public and reused by every add method. Each call overwrites
      // fields, and later adds inherit whatever is left.
      constraints.weightx = 0; // Do not allow the grid to expand
      constraints.weighty = 0; // Do not allow the grid to expand
      constraints.fill = GridBagConstraints.NONE;
      constraints.gridx = 0;
      constraints.gridy = 0;

      if (top != null) {
         addFullWidth(top);
      }

      // Move to the second row
      constraints.gridx = 0;
      // Everything after the top component goes on row 1. addField also forces gridy to 1.
      constraints.gridy = 1;

      // Add the inline field
      if (field1 != null) {
         addInlineComponent(field1);
      }

      // Add label and field for column two
      if (field2 != null) {
         // A label is added only together with its field, and a null field drops its label. A null
         // JLabel with a non-null field fails in addLabeledRow.
         addLabeledRow(height, label2, field2);
      }

      // Add an inline component following column two
      if (field3 != null) {
         addInlineField(field3);
      }

      // Add label and field for column four
      if (field4 != null) {
         addLabeledRow(height, label4, field4);
      }
   }

   /**
    * Adds the label and field into successive GridBagLayout slots, with inset on the left.
    * @param label the label of the field
    * @param field the field to be added the panel.
    */
   public void addLabeledField(JLabel label, JComponent field) {
      // Both the label and the field have a 5-pixel left inset. The indented variant uses 10 for
      // the label.
      addField(label, 5);
      addField(field, 5);
   }

   /**
    * Adds indented label and field in Grid bag layout.
    * @param label the label of the field
    * @param field the field to be added the panel.
    */
   public void addIndentedLabeledField(JLabel label, JComponent field) {
      addField(label, 10);
      addField(field, 5);
   }

   /**
    * Adds the specified field, inset by the provided amount, and advances to the next grid slot.
    * @param field the field to add.
    * @param indent the width of the inset to use on the left.
    */
   public void addField(JComponent field, int indent) {
      constraints.insets = new Insets(5, indent, 5, 0);
      constraints.anchor = GridBagConstraints.WEST;
      constraints.gridy = 1;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      gridPanel.add(field, constraints);

      // Only addField advances gridx. The inline adds leave it as it is, and after addLabeledRow
      // (RELATIVE) it stays RELATIVE, so the next field follows the last one.
      if (constraints.gridx != GridBagConstraints.RELATIVE) {
         constraints.gridx++;
      }
   }

   /**
    * Adds the specified field, spanning all remaining columns on the current row.
    * @param field the field to add.
    */
   public void addFullWidth(JComponent field) {
      // REMAINDER makes the component span every column of the current row.
      constraints.insets = new Insets(10, 10, 5, 10);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      gridPanel.add(field, constraints);
   }

   /**
    * Adds the specified field at the current grid position with a small left inset.
    * @param field the field to add.
    */
   public void addInlineComponent(JComponent field) {
      constraints.insets = new Insets(5, 2, 5, 0);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      gridPanel.add(field, constraints);
      // Leave grid position on this row
   }

   /**
    * Adds the specified field at the current grid position.
    * @param field the field to add.
    */
   public void addInlineField(JComponent field) {
      constraints.insets = new Insets(5, 10, 5, 0);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      gridPanel.add(field, constraints);
      // Leave grid position on this row
   }

   /**
    * The label gets the given height but keeps its preferred width.
    */
   public void addLabeledRow(int height, JLabel label, JComponent field) {

      // Give the label the requested height
      label.setPreferredSize(new Dimension((int) label.getPreferredSize().getWidth(), height));

      // LABEL
      constraints.gridx = GridBagConstraints.RELATIVE;
      constraints.insets = new Insets(5, 10, 5, 0);
      constraints.anchor = GridBagConstraints.WEST;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      gridPanel.add(label, constraints);

      // FIELD
      constraints.gridx = GridBagConstraints.RELATIVE;
      constraints.insets = new Insets(5, 5, 5, 0);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      gridPanel.add(field, constraints);
   }

}

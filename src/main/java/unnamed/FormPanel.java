/*
 * Builds a two-column form in a GridBagLayout, with a label in column 0 and a field in column 1 on
 * each row. Every addRow overload ends in the JLabel, JComponent and fill version. That version
 * places the pair at the current row and then advances the row, so rows appear in the order of the
 * calls.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormPanel extends JPanel {
    private int row = 0;
    private int topInset = 10;
    private int sideInset = 10;

    public FormPanel() {
        initLayout();
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return this.row;
    }

    public void setTopInset(int topInset) {
        this.topInset = topInset;
    }

    public int getTopInset() {
        return this.topInset;
    }

    public int getSideInset() {
        return this.sideInset;
    }

    private void initLayout() {
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The filler label at row 99 takes all the vertical weight, so the added rows stay packed
        // at the top. A row index of 99 or more would land at or below the filler.
        gridBagConstraints.gridy = 99;
        // The filler's top inset is read once, in the constructor, so a later setTopInset affects
        // only the rows added after it.
        gridBagConstraints.insets = new Insets(this.topInset, 0, 0, 0);
        gridBagConstraints.weighty = 1.0d;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        add(new JLabel(), gridBagConstraints);
    }

    public void addRow(String label, String value) {
        JLabel jLabel = new JLabel(label);
        // The label is bold; the value stays a plain label.
        jLabel.setFont(new Font(jLabel.getFont().getName(), Font.BOLD, jLabel.getFont().getSize()));
        addRow(jLabel, new JLabel(value));
    }

    public void addRow(String label, JComponent jComponent) {
        addRow(new JLabel(label), jComponent, GridBagConstraints.HORIZONTAL);
    }

    public void addRow(JLabel jLabel, JComponent jComponent) {
        addRow(jLabel, jComponent, GridBagConstraints.HORIZONTAL);
    }

    public void addRow(String label, JComponent jComponent, int fill) {
        addRow(new JLabel(label), jComponent, fill);
    }

    public void addRow(JLabel jLabel, JComponent jComponent, int fill) {
        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridx = 0;
        labelConstraints.gridy = this.row;
        // The label has no right inset; the field's left inset supplies the gap between the two
        // columns.
        labelConstraints.insets = new Insets(this.topInset, this.sideInset, 0, 0);
        labelConstraints.anchor = GridBagConstraints.NORTHEAST;
        labelConstraints.fill = GridBagConstraints.NONE;
        add(jLabel, labelConstraints);
        GridBagConstraints fieldConstraints = new GridBagConstraints();
        fieldConstraints.gridx = 1;
        fieldConstraints.gridy = this.row;
        fieldConstraints.insets = new Insets(this.topInset, this.sideInset, 0, this.sideInset);
        // Only the field column has horizontal weight, so extra width goes to the fields while the
        // labels keep their preferred size.
        fieldConstraints.weightx = 1.0d;
        fieldConstraints.anchor = GridBagConstraints.WEST;
        fieldConstraints.fill = fill;
        add(jComponent, fieldConstraints);
        this.row++;
    }
}

package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A two-column form: labels on the left and fields on the right, which take the spare width. Rows
 * stack from the top.
 */
public class FormPanel extends JPanel {
    private int row = 0;
    private int topInset = 10;
    private int sideInset = 10;

    public FormPanel() {
        initLayout();
    }

    /**
     * Later rows continue from this index; reusing an occupied row places components over each
     * other.
     */
    public void setRow(int i) {
        this.row = i;
    }

    public int getRow() {
        return this.row;
    }

    /**
     * Affects only rows added after the call.
     */
    public void setTopInset(int i) {
        this.topInset = i;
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
        // A filler at row 99 takes all spare height (weighty 1, fill VERTICAL), which pushes the
        // rows up. Rows numbered 99 or more would share or follow it.
        gridBagConstraints.gridy = 99;
        gridBagConstraints.insets = new Insets(this.topInset, 0, 0, 0);
        gridBagConstraints.weighty = 1.0d;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        add(new JLabel(), gridBagConstraints);
    }

    public void addRow(String str, String str2) {
        JLabel jLabel = new JLabel(str);
        // The label is bold; the value stays a plain label.
        jLabel.setFont(new Font(jLabel.getFont().getName(), Font.BOLD, jLabel.getFont().getSize()));
        addRow(jLabel, new JLabel(str2));
    }

    public void addRow(String str, JComponent jComponent) {
        addRow(new JLabel(str), jComponent, GridBagConstraints.HORIZONTAL);
    }

    public void addRow(JLabel jLabel, JComponent jComponent) {
        addRow(jLabel, jComponent, GridBagConstraints.HORIZONTAL);
    }

    public void addRow(String str, JComponent jComponent, int i) {
        addRow(new JLabel(str), jComponent, i);
    }

    public void addRow(JLabel jLabel, JComponent jComponent, int i) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = this.row;
        gridBagConstraints.insets = new Insets(this.topInset, this.sideInset, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        add(jLabel, gridBagConstraints);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = this.row;
        gridBagConstraints2.insets = new Insets(this.topInset, this.sideInset, 0, this.sideInset);
        gridBagConstraints2.weightx = 1.0d;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.fill = i;
        add(jComponent, gridBagConstraints2);
        this.row++;
    }
}

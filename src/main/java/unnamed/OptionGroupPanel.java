package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * A FormPanel of option rows (a label and its control) and full-width sections.
 */
public class OptionGroupPanel extends FormPanel
{
	public OptionGroupPanel()
	{
		super();
	}

	/**
	 * Adds the component as a row across both columns.
	 * @param fill a GridBagConstraints fill value, e.g. 2 = HORIZONTAL
	 */
	public void addSection(JComponent section, int fill)
	{
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = getRow();
		constraints.gridwidth = 2;
		constraints.insets = new Insets(getTopInset(), getSideInset(), 0, getSideInset());
		constraints.weightx = 1.0d;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = fill;
		add(section, constraints);
		setRow(getRow() + 1);
	}

	/**
	 * Adds a row of the label and its control.
	 */
	public void addOption(String label, JComponent option)
	{
		addRow(label, option);
	}
}

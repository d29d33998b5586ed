package unnamed;

import javax.swing.JComponent;

import lnn.data.account.LoanAccount;

/**
 * Describes a column: whether it is editable, its title, the value it
 * computes and the component that displays that value.
 */
public interface ColumnDescriptor {
	public boolean isEditable();

	public String getTitle(AppSettings context);

	public double computeValue(LoanAccount account);

	/**
	 * Tells whether this column applies to the given account entry.
	 */
	public boolean accepts(LoanAccount account);

	public JComponent createComponent(AppSettings context, double value, int row);
}

package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One step (card) of a WizardDialog. The panel has a GridBagLayout, and add(Component) places
 * the component with the public constraints, which subclasses adjust before adding.
 * <p>
 * Constructed with a column index and a ColumnMapping, it is the statement import step that maps
 * that spec column to a column of the file.
 */
public class ImportStepPanel extends JPanel
{
	/** The wizard this step belongs to. */
	public WizardDialog context;
	public GridBagConstraints constraints;
	/** The spec column this step maps, or -1 for a step that maps none. */
	public int columnIndex = -1;
	public ColumnMapping spec;

	// Controls of the column-mapping step; the date and amount controls exist only for columns of
	// that type.
	private JTextField positionField;
	private JComboBox dateOrderCombo;
	private JTextField separatorField;
	private JComboBox signCombo;
	private JTextField currencyField;
	/** Set while the controls are filled from the spec, so their listeners write nothing back. */
	private boolean loading;

	public ImportStepPanel(WizardDialog context)
	{
		this.context = context;
		setLayout(new GridBagLayout());
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.weightx = 1.0d;
		constraints.weighty = 1.0d;
	}

	/**
	 * The column-mapping step of the statement import.
	 * @param columnIndex the spec column this step maps
	 * @param spec the column specification of the import
	 */
	public ImportStepPanel(WizardDialog context, int columnIndex, ColumnMapping spec)
	{
		this(context);
		this.columnIndex = columnIndex;
		this.spec = spec;
		buildLayout();
		showSpec();
	}

	/**
	 * Adds the component with the current constraints.
	 */
	public Component add(Component component)
	{
		super.add(component, constraints);
		return component;
	}

	/**
	 * Called by the wizard for every step each time it is shown.
	 */
	public void reset()
	{
		resetStep();
	}

	/**
	 * Clears what the user entered in this step.
	 */
	public void resetStep()
	{
		if (spec != null)
		{
			showSpec();
		}
	}

	/**
	 * Brings the step up to date when it becomes the current one.
	 */
	public void refreshStep()
	{
		refresh();
	}

	public void refresh()
	{
		if (spec != null)
		{
			showSpec();
		}
	}

	/**
	 * Builds the column-mapping step: the column label, the 1-based file column, and the date
	 * order and separator of a date column or the sign and currency of an amount column.
	 */
	public void buildLayout()
	{
		if (spec == null)
		{
			return;
		}
		JPanel controlPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(5, 10, 5, 10);
		c.gridy = 0;

		JLabel titleLabel = new JLabel(spec.getColumnLabels()[columnIndex]);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		c.gridx = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		controlPanel.add(titleLabel, c);
		c.gridwidth = 1;

		ActionListener listener = new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				onControlChanged(evt.getSource());
			}
		};
		FocusAdapter focusListener = new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				onControlChanged(evt.getSource());
			}
		};

		c.gridy++;
		positionField = new InputField(3);
		addRow(controlPanel, c, "File Column Number:", positionField);
		c.gridx = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		controlPanel.add(new JLabel("(or click the column in the file sample)"), c);
		c.gridwidth = 1;
		positionField.addActionListener(listener);
		positionField.addFocusListener(focusListener);

		if (spec.isDateColumn(columnIndex))
		{
			c.gridy++;
			dateOrderCombo = new JComboBox(DatePatternFormat.DATE_ORDERS);
			addRow(controlPanel, c, "Date Order:", dateOrderCombo);
			c.gridy++;
			separatorField = new InputField(2, 3);
			addRow(controlPanel, c, "Date Separator:", separatorField);
			dateOrderCombo.addActionListener(listener);
			separatorField.addActionListener(listener);
			separatorField.addFocusListener(focusListener);
		}
		else if (spec.isAmountColumn(columnIndex))
		{
			c.gridy++;
			signCombo = new JComboBox(new String[] {"As in the file", "Reversed"});
			addRow(controlPanel, c, "Sign:", signCombo);
			c.gridy++;
			currencyField = new InputField(5);
			addRow(controlPanel, c, "Currency Text:", currencyField);
			signCombo.addActionListener(listener);
			currencyField.addActionListener(listener);
			currencyField.addFocusListener(focusListener);
		}
		add(controlPanel);
	}

	private void addRow(JPanel panel, GridBagConstraints c, String label, Component control)
	{
		c.gridx = 0;
		panel.add(new JLabel(label), c);
		c.gridx = 1;
		panel.add(control, c);
	}

	/**
	 * Fills the controls from the spec.
	 */
	private void showSpec()
	{
		loading = true;
		int position = spec.getColumnPosition(columnIndex);
		positionField.setText((position == -1) ? "" : String.valueOf(position));
		if (dateOrderCombo != null)
		{
			DatePatternFormat filter = spec.getDateFilters()[columnIndex];
			dateOrderCombo.setSelectedItem((filter == null) ? DatePatternFormat.DATE_ORDERS[0] : filter.getDateOrder());
			separatorField.setText((filter == null) ? "/" : filter.getSeparator());
		}
		if (signCombo != null)
		{
			signCombo.setSelectedIndex((spec.getColumnSigns()[columnIndex] < 0) ? 1 : 0);
			currencyField.setText(spec.getCurrencies()[columnIndex]);
		}
		loading = false;
	}

	/**
	 * Writes the changed control to the spec.
	 */
	private void onControlChanged(Object source)
	{
		if (loading)
		{
			return;
		}
		if (source == positionField)
		{
			applyPosition();
		}
		else if (source == dateOrderCombo || source == separatorField)
		{
			DatePatternFormat[] filters = spec.getDateFilters();
			String order = (String)dateOrderCombo.getSelectedItem();
			if (filters[columnIndex] == null)
			{
				filters[columnIndex] = new DatePatternFormat(order, separatorField.getText());
			}
			else
			{
				filters[columnIndex].setDateOrder(order);
				filters[columnIndex].setSeparator(separatorField.getText());
			}
		}
		else if (source == signCombo)
		{
			spec.getColumnSigns()[columnIndex] = (signCombo.getSelectedIndex() == 1) ? -1 : 1;
		}
		else if (source == currencyField)
		{
			spec.getCurrencies()[columnIndex] = currencyField.getText().trim();
		}
		// A focus loss can arrive after the wizard moved on to the summary, so the summary and
		// Finish are brought up to date here too.
		context.updateFinishButton();
	}

	/**
	 * An empty field unmaps the column. A number from 1 to the file's last column maps it; any
	 * other text is replaced by the current mapping.
	 */
	private void applyPosition()
	{
		String text = positionField.getText().trim();
		int old = spec.getColumnPosition(columnIndex);
		if (text.length() == 0)
		{
			if (old != -1)
			{
				spec.clearColumnPosition(columnIndex);
			}
			return;
		}
		try
		{
			int position = Integer.parseInt(text);
			int columnCount = ((StatementImportPanel)context).getReader().getColumnCount();
			if (position >= 1 && position < columnCount)
			{
				if (position != old)
				{
					spec.setColumnPosition(columnIndex, position);
				}
				return;
			}
		}
		catch (NumberFormatException e)
		{
		}
		showSpec();
	}

	/**
	 * Called by the wizard when this step is shown.
	 */
	public void onShow()
	{
	}

	/**
	 * Takes the file column picked in the sample table.
	 */
	public void setSelectedColumn(int column)
	{
		if (spec != null)
		{
			positionField.setText(String.valueOf(column));
			applyPosition();
		}
	}
}

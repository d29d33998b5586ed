package unnamed;

import bank.category.Category;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The options of the category selected in the category table: whether the category is included
 * in totals. A change is written to the category at once and marks the category table modified.
 */
public class CategoryOptionsPanel extends JPanel
{
	private BasePanel categoryTable;
	private JCheckBox includeCheck;
	private Category category;

	public CategoryOptionsPanel(BasePanel categoryTable)
	{
		this.categoryTable = categoryTable;
		buildUi();
		attachSelectionListener();
		showCategory(null);
	}

	private void buildUi()
	{
		includeCheck = new JCheckBox(AppSettings.getIdResourceString("bank.0", "option.include.in.total"));
		// Only a user's click changes the category; setting the box for a newly selected category
		// fires no action.
		includeCheck.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					includeChanged();
				}
			});

		setLayout(new BorderLayout());
		setBorder(new CompoundBorder(new EmptyBorder(5, 0, 0, 0),
			new TitledBorder(AppSettings.getIdResourceString("bank.0", "option.border.name"))));
		JPanel options = new JPanel(new BorderLayout());
		options.setBorder(new EmptyBorder(5, 5, 5, 5));
		options.add(includeCheck, BorderLayout.NORTH);
		add(options, BorderLayout.CENTER);
	}

	/**
	 * Shows the options of the lowest selected category. An empty selection seen while the table
	 * reloads its rows is passing and ignored.
	 */
	private void attachSelectionListener()
	{
		categoryTable.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					if (e.getValueIsAdjusting())
					{
						return;
					}
					ListSelectionModel selection = (ListSelectionModel)e.getSource();
					if (selection.isSelectionEmpty())
					{
						if (categoryTable.getUpdateCount() == 0)
						{
							showCategory(null);
						}
					}
					else
					{
						showCategory((Category)categoryTable.getRowObject(selection.getMinSelectionIndex()));
					}
				}
			});
	}

	private void showCategory(Category category)
	{
		this.category = category;
		includeCheck.setEnabled(category != null);
		includeCheck.setSelected(category != null && category.getIncludeInTotal());
	}

	private void includeChanged()
	{
		if (category != null)
		{
			category.setIncludeInTotal(includeCheck.isSelected());
			if (categoryTable instanceof CategoryTable)
			{
				((CategoryTable)categoryTable).setModified(true);
			}
			categoryTable.getTable().repaint();
		}
	}
}

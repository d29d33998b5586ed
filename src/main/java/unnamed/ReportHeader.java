package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The header of a comparison report: its title, the tool bar of createToolBar() (none by
 * default) and two combo boxes that pick the two periods compared, from data.getRowArray(). A
 * pick sets the data's start or end, which recalculates the comparison.
 */
public class ReportHeader extends JPanel
{
	protected AppSettings context;
	protected ComparisonData data;
	public JLabel titleLabel;
	public JComboBox startCombo;
	public JComboBox endCombo;

	public ReportHeader(AppSettings context, ComparisonData data, String title)
	{
		this.context = context;
		this.data = data;
		buildLayout(title);
	}

	/**
	 * @return the tool bar shown beside the title, or null for none
	 */
	public JToolBar createToolBar()
	{
		return null;
	}

	private void buildLayout(String title)
	{
		titleLabel = new JLabel(title);
		Font font = titleLabel.getFont();
		titleLabel.setFont(new Font(font.getName(), Font.BOLD, (int)(font.getSize() * context.getUserDouble("user.title.size"))));
		JToolBar toolBar = createToolBar();
		JLabel startLabel = null;
		JLabel endLabel = null;
		if (data != null)
		{
			Object[] periods = data.getRowArray();
			startCombo = new JComboBox(periods);
			startCombo.setSelectedItem(data.start);
			startCombo.addItemListener(new ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{
						if (e.getStateChange() == ItemEvent.SELECTED)
						{
							data.setStart(e.getItem());
						}
					}
				});
			endCombo = new JComboBox(periods);
			endCombo.setSelectedItem(data.end);
			endCombo.addItemListener(new ItemListener()
				{
					public void itemStateChanged(ItemEvent e)
					{
						if (e.getStateChange() == ItemEvent.SELECTED)
						{
							data.setEnd(e.getItem());
						}
					}
				});
			startLabel = new JLabel(AppSettings.getIdResourceString("app.11", "col.amount.1"));
			endLabel = new JLabel(AppSettings.getIdResourceString("app.11", "col.amount.2"));
		}
		int height = (toolBar != null) ? (int)toolBar.getPreferredSize().getHeight()
			: (int)titleLabel.getPreferredSize().getHeight();
		setLayout(new BorderLayout());
		add(new GridFormPanel(titleLabel, toolBar, height, startLabel, startCombo, endLabel, endCombo), BorderLayout.CENTER);
	}
}

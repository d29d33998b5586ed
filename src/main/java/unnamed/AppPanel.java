package unnamed;

import javax.swing.JPanel;

/**
 * The frame's main panel. The frame calls init() once, after constructing it; subclasses build
 * their content in buildLayout().
 */
public class AppPanel extends JPanel
{
	public AppSettings context;

	public AppPanel(AppSettings context)
	{
		this.context = context;
	}

	public void init()
	{
		buildLayout();
	}

	public void buildLayout()
	{
	}

	/**
	 * Brings the content up to date.
	 */
	public void refresh()
	{
	}
}

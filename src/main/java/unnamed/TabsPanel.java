package unnamed;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * Fixed two-tab panel that never offers a statement date or an account switch.
 */
public class TabsPanel extends TabbedPanel
{
	/**
	 * TabsPanel constructor comment.
	 */
	public TabsPanel(AppSettings context)
	{
		super(context, "lnn.9");
	}
	/**
	 * getTabCount method comment.
	 */
	public int getTabCount()
	{
		return 2;
	}
	/**
	 * getTabTitle method comment.
	 */
	public Object getTabTitle(int tabNumber)
	{
		// Titles come from keys "tab.<n>" under the resource key, e.g. tab 1 reads "tab.1".
		return context.getIdResourceString(resourceKey, "tab." + tabNumber);
	}
	/**
	 * createTabComponent method comment.
	 */
	public JComponent createTabComponent(int tabNumber)
	{
		AccessRights accessRights = (AccessRights)context.get("PROP_OFSTACFCD");
		// The tabs cannot be built without the access rights object in the context, so its absence
		// fails at once instead of returning no component.
		if (accessRights == null)
		{
			throw(new RuntimeException("ICRM.cTP oAF null"));
		}
		else
		{
			return accessRights.createTab(context, this, tabNumber);
		}
	}
	/**
	 * Accessor method for the statement date enable flag.
	 * @return boolean - always FALSE for this panel
	 */
	public boolean hasEffectiveDate()
	{
		return false;
	}
	/**
	 * Accessor for the account switch enable flag.
	 * @return boolean - always FALSE for this panel
	 */
	public boolean canSwitchAccount()
	{
		return false;
	}
	/**
	 * createRows method comment.
	 */
	public Collection createRows()
	{
		return accountModel.collectRows(startDate, endDate, tolerance);
	}
}

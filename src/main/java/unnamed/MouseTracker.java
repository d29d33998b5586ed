package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Shows a popup menu of a panel's actions on the popup trigger (the right button) over the
 * component it listens to, usually a table and its scroll pane. Over a table the row under the
 * pointer is selected first, and a Copy item (CopyMenuItemAction) is added at the end: it copies
 * from the table, the popup's invoker.
 */
public class MouseTracker extends MouseAdapter
{
	private List actions;
	private Action copyAction;

	/**
	 * @param context the application settings, bound to the Copy action
	 * @param actions the actions the popup shows, in order; a null entry is a separator
	 */
	public MouseTracker(AppSettings context, Action[] actions)
	{
		this(Arrays.asList((actions == null) ? new Action[0] : actions), new CopyMenuItemAction());
		((CopyMenuItemAction)copyAction).bindContext(context);
		copyAction.putValue(Action.NAME, AppSettings.getResourceString("MA_PCOPYA.txt"));
	}

	/**
	 * @param actions the Actions the popup shows, in order; a null entry is a separator
	 * @param copyAction the Copy action shown over a table (a CopyMenuItemAction); null for none
	 */
	public MouseTracker(List actions, Action copyAction)
	{
		this.actions = actions;
		this.copyAction = copyAction;
	}

	public void mousePressed(MouseEvent e)
	{
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		showPopup(e);
	}

	private void showPopup(MouseEvent e)
	{
		if (!e.isPopupTrigger())
		{
			return;
		}
		Component source = e.getComponent();
		if (source instanceof JTable)
		{
			JTable table = (JTable)source;
			int row = table.rowAtPoint(e.getPoint());
			if (row >= 0 && !table.isRowSelected(row))
			{
				table.setRowSelectionInterval(row, row);
			}
		}
		JPopupMenu popup = new JPopupMenu();
		boolean separate = false;
		for (int i = 0; i < actions.size(); i++)
		{
			Action action = (Action)actions.get(i);
			if (action == null)
			{
				separate = popup.getComponentCount() > 0;
			}
			else
			{
				if (separate)
				{
					popup.addSeparator();
					separate = false;
				}
				popup.add(action);
			}
		}
		if (source instanceof JTable && copyAction != null)
		{
			if (popup.getComponentCount() > 0)
			{
				popup.addSeparator();
			}
			popup.add(copyAction);
		}
		if (popup.getComponentCount() > 0)
		{
			popup.show(source, e.getX(), e.getY());
		}
	}
}

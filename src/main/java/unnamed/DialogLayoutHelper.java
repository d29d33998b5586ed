package unnamed;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

/**
 * Remembers where a BaseDialog was and how big it was, in the user settings under a key made
 * from the dialog's class and title, and puts it back there the next time it is shown. The bounds are saved
 * whenever the showing dialog is moved or resized. A dialog whose content was just rebuilt
 * (ButtonPanelDialog.refreshed) gets its remembered location but keeps its packed size.
 */
public class DialogLayoutHelper extends ComponentAdapter
{
	private JDialog dialog;

	public DialogLayoutHelper(JDialog dialog)
	{
		this.dialog = dialog;
		dialog.addComponentListener(this);
	}

	/**
	 * Puts the dialog at its remembered bounds, if any and if they are still on the screen.
	 */
	public void applyLayout()
	{
		AppSettings settings = getSettings();
		String value = (settings == null) ? null : settings.getUserProperty(getKey());
		if (value == null || "".equals(value))
		{
			return;
		}
		String[] parts = value.split(",");
		try
		{
			Rectangle bounds = new Rectangle(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
				Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
			if (!dialog.isResizable() || (dialog instanceof ButtonPanelDialog && ((ButtonPanelDialog)dialog).refreshed))
			{
				bounds.setSize(dialog.getSize());
			}
			Dimension minimum = getMinimumSize();
			bounds.width = Math.max(bounds.width, minimum.width);
			bounds.height = Math.max(bounds.height, minimum.height);
			Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			if (screen.intersects(bounds))
			{
				dialog.setBounds(bounds);
			}
		}
		catch (RuntimeException e)
		{
			// A stored value that is not four numbers is ignored.
		}
	}

	/**
	 * Grows the dialog, about its centre, to the smallest size that shows the content, as
	 * applyLayout does with a remembered size.
	 */
	public void fitToMinimum()
	{
		Rectangle bounds = dialog.getBounds();
		Dimension minimum = getMinimumSize();
		int width = Math.max(bounds.width, minimum.width);
		int height = Math.max(bounds.height, minimum.height);
		dialog.setBounds(bounds.x - (width - bounds.width) / 2, bounds.y - (height - bounds.height) / 2, width, height);
	}

	/**
	 * The smallest size that shows the content; taken from the root pane's layout, since the
	 * dialog's own getMinimumSize comes here.
	 */
	public Dimension getMinimumSize()
	{
		Dimension size = dialog.getRootPane().getMinimumSize();
		Insets insets = dialog.getInsets();
		return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
	}

	public void componentMoved(ComponentEvent e)
	{
		saveLayout();
	}

	public void componentResized(ComponentEvent e)
	{
		saveLayout();
	}

	private void saveLayout()
	{
		AppSettings settings = getSettings();
		if (settings == null || !dialog.isShowing() || !((BaseDialog)dialog).rememberLocation)
		{
			return;
		}
		Rectangle b = dialog.getBounds();
		settings.setUserProperty(getKey(), b.x + "," + b.y + "," + b.width + "," + b.height);
	}

	private AppSettings getSettings()
	{
		return (dialog instanceof BaseDialog) ? ((BaseDialog)dialog).context : null;
	}

	private String getKey()
	{
		return "dialog.bounds." + dialog.getClass().getName() + "." + dialog.getTitle();
	}
}

package unnamed;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * Sets up a combo box whose list offers the values used before, such as transaction
 * descriptions: a new value can be typed, the typed text is selected whole when the box gets the
 * focus, and the application's forward focus keys move on from it.
 */
public class ComboBoxStyler
{
	public static void style(JComboBox comboBox)
	{
		comboBox.setEditable(true);
		Component editor = comboBox.getEditor().getEditorComponent();
		editor.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, AppSettings.getForwardKeys());
		if (editor instanceof JTextComponent)
		{
			final JTextComponent text = (JTextComponent)editor;
			text.addFocusListener(new FocusAdapter()
				{
					public void focusGained(FocusEvent e)
					{
						text.selectAll();
					}
				});
		}
	}
}

package unnamed;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * A text field that selects all its text on focus, takes at most a given number of characters
 * (LimitedCharDocument) and uses the application's forward focus keys; the text-field twin of
 * SelectAllPasswordField.
 */
public class InputField extends JTextField
{
	public InputField()
	{
		this(new LimitedCharDocument(), "", 0);
	}

	public InputField(int columns)
	{
		this(new LimitedCharDocument(), "", columns);
	}

	public InputField(String text, int columns)
	{
		this(new LimitedCharDocument(), text, columns);
	}

	public InputField(int columns, int maxLength)
	{
		this(new LimitedCharDocument(maxLength), "", columns);
	}

	/**
	 * @param alignment JTextField.LEFT, CENTER, RIGHT, LEADING or TRAILING
	 */
	public InputField(int columns, int maxLength, int alignment)
	{
		this(new LimitedCharDocument(maxLength), "", columns);
		setHorizontalAlignment(alignment);
	}

	public InputField(Document doc, String text, int columns)
	{
		super(doc, text, columns);
		initFocusBehavior();
	}

	/**
	 * Used only when no Document is given; the field then still gets a LimitedCharDocument.
	 */
	public Document createDefaultModel()
	{
		return new LimitedCharDocument();
	}

	/**
	 * Sets the text; null gives an empty field.
	 */
	public void setValue(String text)
	{
		setText(text == null ? "" : text);
	}

	public void setFieldText(String text)
	{
		setValue(text);
	}

	private void initFocusBehavior()
	{
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, AppSettings.getForwardKeys());
		addFocusListener(new FocusListener()
			{
				public void focusGained(FocusEvent event)
				{
					selectAll();
				}

				public void focusLost(FocusEvent event)
				{
				}
			});
	}
}

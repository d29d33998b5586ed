package unnamed;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Abstract base for modal dialogs.
 */
public abstract class BaseDialog extends JDialog
{
	public AppSettings context;
	/** The same reference as context, under the name the dialogs use. */
	public AppSettings app;
	private DialogLayoutHelper layoutHelper;
	public boolean rememberLocation = true;
	public boolean confirmOnCancel = false;
	public boolean cancelOnEscape = true;
	public boolean closeOnWindowClose = true;
	public boolean fitToContent = true;
	public Action confirmAction;
	/**
	 * BaseDialog constructor.
	 * @param context AppSettings The current application context.
	 * @param parentFrame Frame The parent frame for this dialog.
	 * @param title String The title of this dialog.
	 */
	public BaseDialog(AppSettings context, Frame parentFrame, String title)
	{
		super(parentFrame, title);
		initialize(context);
	}
	/**
	 * Implemented by subclasses to accept the current state of its dialog.
	 */
	public abstract void confirm();
	/**
	 * Initializes the properties and controls owned by this dialog.
	 */
	private void initialize(AppSettings context)
	{
		this.context = context;
		this.app = context;
		// Modal, so show() blocks until the dialog hides, and callers can read results right after
		// show().
		setModal(true);
		setResizable(true);
		// The window listener below handles closing instead of a default hide, so
		// confirm-on-cancel can veto it.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		layoutHelper = new DialogLayoutHelper(this);
		confirmAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent ev)
			{
				// Used by cancel buttons. When confirmOnCancel is set, answering No keeps the
				// dialog open; otherwise confirm() runs.
				if (confirmOnCancel && !BaseDialog.confirmCancel(BaseDialog.this))
				{
					return;
				}
				confirm();
			}
		};
		AbstractAction closeAction = new AbstractAction()
			{
				public void actionPerformed(ActionEvent ev)
				{
					if (confirmOnCancel && !BaseDialog.confirmCancel(BaseDialog.this))
					{
						return;
					}
					onEscape();
				}
			};
		// Escape anywhere in the window runs closeAction, subject to the same veto, then
		// onEscape().
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
		getRootPane().getActionMap().put("close", closeAction);
		// This will call onWindowClosing when done.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent ev)
				{
					// The close box is vetoed the same way before onWindowClosing().
					if (confirmOnCancel && !BaseDialog.confirmCancel(BaseDialog.this))
					{
						return;
					}
					onWindowClosing();
				}
			});
	}
	/**
	 * This method is called internally to show the dialog.
	 */
	public void show()
	{
		// The dialog is centred before pack() makes its window, so that the window is made there:
		// made at 0,0, it reports that place once shown, DialogLayoutHelper remembers it, and the
		// dialog reopens at 0,0. Packed, it is centred again now that its size is known, then
		// grown to its content's minimum where the packed size falls short. When
		// rememberLocation is set, the stored layout is applied after centering and takes
		// precedence.
		setBounds(UiHelpers.centerOnParent(this));
		pack();
		if (fitToContent)
		{
			setBounds(UiHelpers.centerOnParent(this));
		}
		layoutHelper.fitToMinimum();
		if (rememberLocation)
		{
			layoutHelper.applyLayout();
		}
		super.show();
	}
	/**
	 * This method is called internally if the escape key is pressed while this window has the active focus.
	 */
	public void onEscape()
	{
		if (cancelOnEscape)
		{
			// Escape runs confirm(), just like closing the window.
			this.confirm(); // Same as pressing cancel.
		}
	}
	/**
	 * This method is called internally when a close operation is initiated on this window.
	 */
	public void onWindowClosing()
	{
		if (closeOnWindowClose)
		{
			this.confirm(); // Same as pressing cancel.
		}
	}
	/**
	 * @return Dimension This method is called internally when laying out the dialog to get the minimum size of
	 * this dialog.
	 */
	public Dimension getMinimumSize()
	{
		return layoutHelper.getMinimumSize();
	}
	/**
	 * @return boolean Shows a confirm cancel dialog with default title and message text.
	 */
	public static boolean confirmCancel(JDialog parentDialog)
	{
		return confirmCancelWithText(parentDialog, "", "");
	}
	/**
	 * @return boolean Shows a confirm cancel dialog
	 * @param dialogTitleText Dialog title
	 * @param bodyText Html body text
	 */
	public static boolean confirmCancelWithText(JDialog parentDialog, String dialogTitleText, String bodyText)
	{
		// A null or empty text falls back to the built-in English title and body.
		if (bodyText == null || "".equals(bodyText))
		{
			bodyText = "Do you want to Cancel?";
		}

		if (dialogTitleText == null || "".equals(dialogTitleText))
		{
			dialogTitleText = "Cancel Confirmation";
		}

		// The body is prefixed with the shared header from UiHelpers.getFullHeaderHtml().
		bodyText = UiHelpers.getFullHeaderHtml() + bodyText;
		// Any answer but Yes, including closing the prompt, returns false.
		if (JOptionPane.showConfirmDialog(parentDialog, bodyText, dialogTitleText, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
		{
			return true;
		}
		return false;
	}
	/**
	 * @return FocusAdapter A standard implementation to use for fields that purpose to input a number.
	 * Formats the field's text value when the field loses focus.
	 */
	public static FocusAdapter numberFocusAdapter()
	{
		return
			new FocusAdapter()
			{
			public void focusLost(FocusEvent e)
			{
				if (e.getComponent() instanceof JTextField)
				{
					formatNumberField((JTextField)e.getComponent());
				}
			}
			};
	}
	/**
	 * The locale-aware parser is tried first, then Double.parseDouble. If both fail, or formatting
	 * throws, the text is left as typed.
	 */
	public static final void formatNumberField(JTextField aTextField)
	{
		// raw is only used after one of the parses has succeeded.
		double raw = 0;
		boolean fail = false;
		try
		{
			raw = AppSettings.parseNumber(aTextField.getText());
		}
		catch (ParseException e2)
		{
			// If it fails just try to parse it as a plain number.
			try
			{
				raw = Double.parseDouble(aTextField.getText());
			}
			catch (NumberFormatException e)
			{
				fail = true;
			}
		}
		if (!fail)
		{
			try
			{
				aTextField.setText(AppSettings.formatNumber(raw));
			}
			catch (Exception e)
			{
				// Leave the text unchanged.
			}
		}
	}
	public static FocusAdapter currencyFocusAdapter()
	{
		return
			new FocusAdapter()
			{
			public void focusLost(FocusEvent e)
			{
				if (e.getComponent() instanceof JTextField)
				{
					formatCurrencyField((JTextField)e.getComponent());
				}
			}
			};
	}
	/**
	 * Parses and formats with the percent routines; any failure leaves the text unchanged.
	 */
	public static final void formatCurrencyField(JTextField aTextField)
	{
		try
		{
			double number = AppSettings.parsePercent(aTextField.getText());
			aTextField.setText(AppSettings.formatPercent(number));
		}
		catch (Exception e)
		{
			// Leave the text unchanged.
		}
	}
}

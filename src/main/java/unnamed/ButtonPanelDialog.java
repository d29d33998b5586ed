package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog whose content pane is placed in an outer panel that also holds
 * a button panel at the bottom and an optional header at the top.
 */
public class ButtonPanelDialog extends BaseDialog {

	/**
	 * Starts true and becomes false only through cancel() or setConfirmed(false).
	 */
	private boolean confirmed = true;
	private Container wrappedContent;
	// panel in which buttons are put
	public JPanel buttonPanel;
	// action that calls cancel()
	public Action cancelAction;
	// listener for buttons that close the dialog the way cancel() does (set with cancelAction)
	public ActionListener actionListener;
	// false: the close box leaves the dialog open, so it must be closed with one of its buttons
	public boolean closable = true;
	// false: Escape leaves the dialog open
	public boolean allowCancel = true;
	// true: the content was rebuilt for this showing, so the dialog keeps its packed size
	// instead of the remembered one
	public boolean refreshed = false;
	
	/**
	 * Creates an instance of this dialog.
	 * @param context A reference to the environment settings.
	 * @param owner A reference to the owner frame of this dialog.
	 * @param titleBase The base title to display in the dialog's 
	 *                  title bar.
	 */
	public ButtonPanelDialog(AppSettings context, Frame owner, 
			String titleBase) {
		super(context, owner, titleBase);
		buildLayout();
	}

	/**
	 * Closes the dialog if {@link #canClose()} allows it, setting
	 * <code>confirmed</code> to <tt>false</tt>.
	 */
	public void cancel() {
		// Does nothing when canClose() refuses, leaving the dialog open and confirmed unchanged.
		if (canClose()) {
			confirmed = false;
			dispose();
		}
	}

	/**
	 * Closes the dialog, setting <code>confirmed</code> to <tt>true</tt>.
	 */	
	public void confirm() {
		// Closes without consulting canClose().
		confirmed = true;
		dispose();
	}
	
	// initialize display of this dialog
	private void buildLayout() {
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout(10, 10));
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		cancelAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				cancel();
			}
		};
		actionListener = cancelAction;
		
		buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		// add button panel to window
		p.add(buttonPanel, BorderLayout.SOUTH);
		
		// The super call bypasses the override, so p becomes the dialog's real content pane. Later
		// setContentPane calls place content in p's centre.
		super.setContentPane(p);
		// Until a subclass calls setContentPane, getContentPane returns this empty panel.
		setContentPane(new JPanel(new BorderLayout()));
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}
	
	/**
	 * Returns the wrapped content, not the outer panel. Swing's add() on the dialog forwards to
	 * this, so components land in the centre area. The button panel and header are reachable only
	 * through super.getContentPane().
	 */
	public Container getContentPane() {
		return wrappedContent;
	}
	
	// override sets the main content of this dialog
	public void setContentPane(Container contentPane) {
		wrappedContent = contentPane;
		super.getContentPane().add(wrappedContent, BorderLayout.CENTER);
	}
	
	public void addHeader(JComponent headerPanel) {
		// Goes above the wrapped content. A second call displaces the first header in the layout.
		super.getContentPane().add(headerPanel, BorderLayout.NORTH);
	}
	
	/**
	 * Returns the value of the <code>confirmed</code> property, as last
	 * set by {@link #cancel()}, {@link #confirm()} or 
	 * {@link #setConfirmed(boolean)}.
	 */
	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Returns the same flag as {@link #isConfirmed()}: <tt>true</tt> unless the dialog was
	 * closed through {@link #cancel()} (its OK path).
	 */
	public boolean isCancelled() {
		return confirmed;
	}

	public boolean wasCancelled() {
		return isCancelled();
	}

	public void onEscape() {
		if (closable && allowCancel) {
			super.onEscape();
		}
	}

	public void onWindowClosing() {
		if (closable) {
			super.onWindowClosing();
		}
	}
	
	/**
	 * Determines whether the dialog can be closed by {@link #cancel()}. 
	 * The default implementation just returns <b>true</b>.
	 * @return <b>true</b> if the the dialog can be closed, 
	 *         <b>false</b> if not.
	*/
	public boolean canClose() {
		return true;
	}
	
	/**
	 * Adds a row based on resource bundle entries, with an empty value.
	 * @param formPanel The <code>FormPanel</code> instance in which to add 
	 *                  the row.
	 * @param bundleName The fully qualified name of the resource bundle from
	 *                   which the fields representing the title are derived.
	 * @param resource The name of the resource key representing the title
	 *                 of the new row.
	 * @param required <tt>true</tt> to add an empty row before the new 
	 *                 row, <tt>false</tt> if not.
	 */
	public void addResourceRow(FormPanel formPanel, String bundleName, 
			String resource, boolean required) {
		addResourceRow(formPanel, bundleName, resource, "", required);
	}
	
	/**
	 * Adds a row based on resource bundle entries.
	 * @param formPanel The <code>FormPanel</code> instance in which to add 
	 *                  the row.
	 * @param bundleName The fully qualified name of the resource bundle from
	 *                   which the fields representing the title are derived.
	 * @param resource The name of the resource key representing the title
	 *                 of the new row.
	 * @param valueText The value to put in the row value text field.
	 * @param required <tt>true</tt> to add an empty row before the new 
	 *                 row, <tt>false</tt> if not.
	 */
	public void addResourceRow(FormPanel formPanel, String bundleName, 
			String resource, String valueText, boolean required) {
		// When required is true, a blank label pair is inserted first as a spacer row.
		if (required) {
			formPanel.addRow(new JLabel(""), new JLabel(""));
		}
		// The key is resource plus ".txt", so "amount" looks up "amount.txt".
		formPanel.addRow(AppSettings.getIdResourceString(bundleName, 
				resource + ".txt"), valueText);
	}
	
	/**
	 * Convenience for <pre>
	 * formPanel.addRow(app.initLabel(label, bundleName, key, component), component);
	 * </pre>
	 */
	public void addLabeledField(JLabel label, FormPanel formPanel, 
			String bundleName, String key, JComponent component) {
		formPanel.addRow(app.initLabel(label, bundleName, key, 
				component), component);
	}
	
	/**
	 * Convenience for <pre>
	 * formPanel.addRow(app.createLabel(bundleName, key, component), component);
	 * </pre>
	 */
	public void addField(FormPanel formPanel, String bundleName, String key, 
			JComponent component) {
		formPanel.addRow(app.createLabel(bundleName, key, component), 
				component);
	}
	
	public void addLabeledField(JLabel label, FormPanel formPanel, 
			String bundleName, String key, JComponent component, int fill) {
		formPanel.addRow(
				app.initLabel(label, bundleName, key, component), 
				component,
				fill);
	}
	
	/**
	 * Static form for callers that hold an AppSettings but no dialog instance.
	 */
	public static void addLabeledField(AppSettings app, JLabel label, 
			FormPanel formPanel, 
			String bundleName, String key, JComponent component, int fill) {
		formPanel.addRow(
				app.initLabel(label, bundleName, key, component), 
				component,
				fill);
	}
	
	public void addField(FormPanel formPanel, 
			String bundleName, String key, JComponent component, int fill) {
		formPanel.addRow(app.createLabel(bundleName, key, component), 
				component, fill);
	}
	
}

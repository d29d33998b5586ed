package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Modal dialog (BaseDialog sets modal) that shows statement options; Execute runs the automatic
 * matching and closes, Cancel just closes.
 */
public class ExecuteDialog extends BaseDialog implements ValueSource
{
	private JButton executeButton;
	private JPanel buttonPanel = new JPanel();
	private JPanel centerPanel;
	private StatementOptionsPanel statementPanel;
	/**
	 * ExecuteDialog constructor.
	 * @param frame java.awt.Frame
	 */
	public ExecuteDialog(AppSettings context, Frame frame)
	{
		super(context, frame, context.getIdResourceString("bank.5", "title"));
		setResizable(false);
		buildStatementPanel();
		buildButtons();

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	public void show()
	{
		// Refreshes the panel's selection on every opening, before super.show() packs and
		// positions the dialog, so it never shows a stale choice.
		statementPanel.refreshSelection();
		super.show();
	}
	/**
	 * Builds the statement options panel and the center panel holding it.
	 */
	private void buildStatementPanel()
	{
		statementPanel = new StatementOptionsPanel(context);
		centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(statementPanel, BorderLayout.CENTER);
	}

	public void confirm()
	{
		hide();
	}
	/**
	 * Creates a panel for the buttons.
	 */
	private void buildButtons()
	{
		executeButton = new JButton(context.getIdResourceString("bank.5", "execute"), context.getButtonIcon(12));

		executeButton.addActionListener(
			new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Matching runs first, then the main frame is repainted so its results are visible
				// before the dialog hides.
				statementPanel.runAutoMatching();
				((MainFrame)context.get("PROP_FRM_AF")).repaint();
				hide();
			}
		});

		JButton cancelButton = context.createButton(1);
		// Cancel goes through confirmAction, which ends in confirm() and only hides; nothing is
		// run.
		cancelButton.addActionListener(confirmAction);

		JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
		buttons.add(executeButton);
		buttons.add(cancelButton);
		context.createHelpButton(this, buttons);

		buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(buttons);
	}
	/**
	 * Returns flag indicating whether its topic associates with a text or not.
	 * @return true if its topic associates with a text.
	 */
	public boolean hasHelpTopic()
	{
		return context.hasHelpContext("bank.5");
	}
	/**
	 * Returns the name of the help text for this dialog's topic.
	 */
	public String getHelpTopic()
	{
		return context.getHelpContext("bank.5");
	}
	/**
	 * Returns the flag value reported by this dialog.
	 */
	public Boolean getFlag()
	{
		return HelpDialog.TRUE_VALUE;
	}
}

/*
 * Modal dialog that shows a ComparisonData model in a ComparisonPanel above a button row. The
 * constructor builds both panels before placing them in the content pane. Each show() calls the
 * subclass's loadData, rebuilds the detail panel from createModel and createDetailView, and only
 * then lets BaseDialog pack and position the window. Subclasses supply loadData and override the
 * two factory methods, which return null here.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class AbstractDetailDialog extends BaseDialog implements ValueSource, Cancellable
{
	public JPanel buttonPanel = new JPanel();
	public ComparisonPanel detailPanel;
	public JPanel contentPanel;
	public ComparisonData model;
	private String baseTitle;
	public String label;
	/**
	 * AbstractDetailDialog constructor comment.
	 */
	public AbstractDetailDialog(AppSettings context, Frame frame, ComparisonData model, String baseTitle, String label)
	{
		super(context, frame, baseTitle);
		this.model = model;
		this.baseTitle = baseTitle;
		this.label = label;
		buildContentPanel();
		buildButtons();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	/**
	 * show method comment.
	 */
	public void show()
	{
		// Data is loaded first so the rebuilt panel reflects it, and super.show comes last because
		// it packs the window to the new panel's size.
		loadData();
		refreshDetail();
		super.show();
	}
	/**
	 * buildContentPanel method comment.
	 */
	public void buildContentPanel()
	{
		contentPanel = new JPanel(new BorderLayout());
	}
	/**
	 * refreshDetail method comment.
	 */
	public void refreshDetail()
	{
		// Dropping the old ComparisonPanel keeps the previous one from staying a child of the
		// panel when a new one is added.
		contentPanel.removeAll();
		detailPanel = new ComparisonPanel(context, model, createModel(), createDetailView());
		contentPanel.add(detailPanel, BorderLayout.CENTER);

		contentPanel.repaint();
	}
	/**
	 * createModel method comment.
	 */
	public ComparisonTablePanel createModel()
	{
		return null;
	}
	/**
	 * createDetailView method comment.
	 * @return ReportHeader The header view to use in the detail view panel.
	 */
	public ReportHeader createDetailView()
	{
		return null;
	}
	/**
	 * loadData method comment.
	 */
	public abstract void loadData();
	/**
	 * setLabel method comment.
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}
	/**
	 * confirm method comment.
	 */
	public void confirm()
	{
		hide();
	}
	/**
	 * buildButtons method comment.
	 */
	public void buildButtons()
	{
		JPanel buttons = new JPanel(new GridLayout(1, 1, 5, 5));
		PrintPreviewAction.addPreviewButton(context, this, buttons);

		// BaseDialog's constructor creates confirmAction before this runs, so pressing this button
		// goes through its confirm-on-cancel check, and then confirm hides the dialog.
		JButton cancelButton = context.createButton(4);
		cancelButton.addActionListener(confirmAction);
		buttons.add(cancelButton);
		context.createHelpButton(this, buttons);

		buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(buttons);
	}
	public boolean isCancelled()
	{
		return true;
	}
}

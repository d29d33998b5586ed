/*
 * Shows a report-with-totals panel above a row of buttons: the presenter's own buttons, an
 * optional print-preview button, a close button and a help button. Before the dialog is shown, the
 * presenter may replace the shared ToolTipManager's initial and dismiss delays. On close those
 * delays are restored, and the dialog is hidden or disposed depending on the presenter.
 * applyTooltipDelays must run before closeDialog, because closeDialog compares against
 * appliedDelays.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;

public class ReportViewDialog extends BaseDialog
{
    public ReportView         presenter;
    public JPanel             buttonPanel;
    public ReportWithTotalsPanel contentPanel;
    public Action             closeAction;

    /**
     * Index 0 holds the initial delay and index 1 the dismiss delay, both read from the shared
     * ToolTipManager before they are changed.
     */
    public final int[]        defaultDelays = new int[2];
    public int[]              appliedDelays;

    public ReportViewDialog(
        AppSettings context,
        ReportView reportView)
    {
        super(
            context,
            reportView.getFrame(),
            reportView.translate("title"));

        presenter      = reportView;
        contentPanel = new ReportWithTotalsPanel(context, reportView);

        // Modality follows the presenter's read-only flag.
        setModal(reportView.isReadOnly());
        reportView.attachDialog(this);
        // Must run before the content pane is filled, because it creates buttonPanel, which is
        // added to the south area just below.
        buildPanel();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(contentPanel, "Center");
        getContentPane().add(buttonPanel, "South");
    }

    @Override
    public void show()
    {
        // The dialog appears only when the presenter reports that it is cancellable; otherwise
        // show does nothing, and the tooltip delays are not touched either.
        if (presenter.isCancellable())
        {
            applyTooltipDelays();
            super.show();
        }
    }

    public void applyTooltipDelays()
    {
        presenter.init();

        defaultDelays[0] =
            ToolTipManager.sharedInstance().getInitialDelay();

        defaultDelays[1] =
            ToolTipManager.sharedInstance().getDismissDelay();

        // The presenter receives the current default pair and returns the pair to use while the
        // dialog is open.
        appliedDelays =
            presenter.convertRows(defaultDelays);

        // The global ToolTipManager is touched only when a value actually differs, so if the
        // presenter returns the same two values nothing changes.
        if ((appliedDelays[0] != defaultDelays[0]) ||
            (appliedDelays[1] != defaultDelays[1]))
        {
            ToolTipManager.sharedInstance().setInitialDelay(
                appliedDelays[0]);

            ToolTipManager.sharedInstance().setDismissDelay(
                appliedDelays[1]);
        }
    }

    public void confirm()
    {
        closeDialog();
    }

    public void closeDialog()
    {
        presenter.reset();

        // This restore runs under the same condition used when the delays were applied, so the
        // manager is written only if it was changed before.
        if ((appliedDelays[0] != defaultDelays[0]) ||
            (appliedDelays[1] != defaultDelays[1]))
        {
            ToolTipManager.sharedInstance().setInitialDelay(
                defaultDelays[0]);

            ToolTipManager.sharedInstance().setDismissDelay(
                defaultDelays[1]);
        }

        // hide keeps the dialog for reuse; dispose releases its window resources.
        if (presenter.canSelect())
        {
            hide();
        }
        else
        {
            dispose();
        }
    }

    public void buildPanel()
    {
        JPanel mainPanel =
            presenter.getButtonPanel();

        if (presenter instanceof Cancellable)
        {
            PrintPreviewAction.addPreviewButton(
                this.context,
                (Cancellable) presenter,
                mainPanel);
        }

        // The close button uses the inherited confirm action.
        closeAction = confirmAction;

        JButton closeButton =
            context.createButton(4);

        closeButton.addActionListener(closeAction);

        mainPanel.add(closeButton);

        context.createHelpButton(presenter, mainPanel);

        buttonPanel = new JPanel(new FlowLayout());

        buttonPanel.add(mainPanel);
    }
}

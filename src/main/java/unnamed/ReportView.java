package unnamed;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A report as ReportViewDialog shows it. The dialog asks isCancellable() before it shows the
 * report (false: it is not shown), then calls init(); closing it calls reset(). While it is open
 * the tool tip delays are the ones convertRows gives for the current {initial, dismiss} delays.
 * ReportWithTotalsPanel lays out the report's parts.
 */
public interface ReportView extends ValueSource
{
    public Frame getFrame();

    /**
     * The text of the given key, e.g. "title" for the dialog title.
     */
    public String translate(String what);

    /**
     * True when the dialog is modal.
     */
    public boolean isReadOnly();

    public void attachDialog(JDialog dialog);

    /**
     * Checks the selection before the report is shown; false keeps it closed.
     */
    public boolean isCancellable();

    public void init();

    public int[] convertRows(int[] sourceRows);

    public void reset();

    /**
     * True when the closed dialog is kept for the next opening, false when it is disposed.
     */
    public boolean canSelect();

    public JPanel getButtonPanel();

    public boolean hasTotals();

    public JComponent getNorthComponent();

    public JComponent getCenterComponent();
}

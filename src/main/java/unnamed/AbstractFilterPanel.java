/*
 * Builds a filter header of start date, end date, effective date and tolerance fields with Refresh
 * and Reset buttons. The header sits above a content component that a subclass supplies through
 * createFilterComponent and fills through createRows. The panel keeps two snapshots: the field
 * texts at the last apply, which decide whether Refresh is enabled, and the parsed values at the
 * last apply, which decide whether Refresh actually rebuilds rows. The constructor builds the UI,
 * and init() loads the selected loan account and restores default field values. Refresh validates,
 * parses and rebuilds rows only when a parsed value changed, and Reset writes the default texts
 * and then runs Refresh.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import lnn.data.account.LoanAccount;

public abstract class AbstractFilterPanel extends OffsetSwitchPanel implements Cancellable
{
    /**
     * Null when no loan account is selected; updateRows then gives the table an empty row list
     * instead of calling createRows.
     */
    public LoanAccountModel accountModel;

    private JLabel startLabel;
    private JLabel endLabel;
    private JLabel toleranceLabel;
    private JLabel effectiveLabel;

    public InputField startDateField = new InputField(10, 10);
    public InputField endDateField = new InputField(10, 10);
    public InputField toleranceField = new InputField(5);
    public InputField effectiveDateField = new InputField(10, 10);

    /**
     * Field texts captured by saveFieldValues; updateButtonStates enables Refresh only while some
     * live text differs from these.
     */
    public String savedStartText = "";
    public String savedEndText = "";
    public String savedToleranceText = "";
    public String savedEffectiveText = "";

    public JButton resetButton;
    public JButton refreshButton;
    public AbstractAction refreshAction;
    /**
     * Values parsed at the last init or refresh; dates are epoch milliseconds from Date.getTime,
     * and an empty or unparsable field yields 0.
     */
    public long startDate;
    public long endDate;
    public double tolerance;
    public long effectiveDate;

    /**
     * Parsed values as of the last applied refresh; the refresh action rebuilds rows only when a
     * freshly parsed value differs from one of these.
     */
    public long savedStartDate;
    public long savedEndDate;
    public double savedTolerance;
    public long savedEffectiveDate;

    /**
     * Formats the current system time with the application's date format. The same string is the
     * effective-date default in resetFields and the default compared in updateButtonStates, so
     * Reset becomes enabled once the date rolls over even if nothing was edited.
     */
    public static final String todayString()
    {
        long currentDate = System.currentTimeMillis();
        return AppSettings.formatDateClone(DateUtil.toDate(currentDate));
    }

    /**
     * createFilterComponent is called from here, so a subclass's override runs before that
     * subclass's own field initializers.
     */
    public AbstractFilterPanel(AppSettings appSettings, String panelGUID)
    {
        super(appSettings, panelGUID);
        buildUi();
    }

    private void buildUi()
    {
        this.autoRefresh = false;
        showHeader = true;
        this.showFilter = true;
        // Both buttons must exist before bindActions, which attaches listeners and the F5 key
        // binding to them.
        this.refreshButton = new JButton(this.settings.getIdResourceString("lnn.8", "hdr.refresh.txt"));
        this.settings.setMnemonic("lnn.8", "hdr.refresh", refreshButton);
        this.refreshButton.setIcon(this.settings.loadImageIcon("Refresh16.gif"));
        this.resetButton = new JButton(this.settings.getIdResourceString("lnn.8", "hdr.reset.txt"));
        this.settings.setMnemonic("lnn.8", "hdr.reset", resetButton);
        this.resetButton.setIcon(this.settings.loadImageIcon("Remove16.gif"));
        // 0.005 matches the text resetFields writes and the default that updateButtonStates tests
        // for.
        tolerance = 0.005;
        savedTolerance = tolerance;

        bindActions();
        GridFormPanel gridformpanel = new GridFormPanel(this.titleLabel);
        this.startLabel = this.settings.createLabel("lnn.8", "hdr.start.date", startDateField);
        this.endLabel = this.settings.createLabel("lnn.8", "hdr.end.date", endDateField);
        gridformpanel.addLabeledField(startLabel, startDateField);
        gridformpanel.addIndentedLabeledField(endLabel, endDateField);
        // The effective-date and tolerance rows are laid out only when the subclass hooks allow
        // them; the fields exist either way and are still read and parsed.
        if (hasEffectiveDate())
        {
            effectiveDateField.setVisible(hasEffectiveDate());
            effectiveLabel = this.settings.createLabel(this.resourceId, "hdr.effective.date", effectiveDateField);
            gridformpanel.addIndentedLabeledField(effectiveLabel, effectiveDateField);
        }
        if (hasTolerance())
        {
            toleranceField.setVisible(hasTolerance());
            toleranceLabel = settings.createLabel("lnn.8", "hdr.tolerance", toleranceField);
            gridformpanel.addIndentedLabeledField(toleranceLabel, toleranceField);
        }
        JToolBar controlBar = MenuBarBuilder.createToolBar();
        controlBar.add(refreshButton);
        controlBar.add(resetButton);
        gridformpanel.addIndentedLabeledField(new JLabel(""), controlBar);
        headerPanel = gridformpanel;
        // contentComponent must be set before installMouseHandler, which checks whether it is a
        // BasePanel.
        contentComponent = createFilterComponent();
        installMouseHandler();
    }

    /**
     * Subclass hook; returning false keeps the tolerance row out of the form, though validateInput
     * still requires numeric tolerance text.
     */
    public boolean hasTolerance()
    {
        return true;
    }

    /**
     * Subclass hook; returning false keeps the effective-date row out of the form and skips all
     * effective-date checks in validateInput.
     */
    public boolean hasEffectiveDate()
    {
        return true;
    }

    /**
     * The result becomes contentComponent; only a BasePanel receives rows and the mouse tracker,
     * and only an ArrowTableBase receives the tolerance threshold.
     */
    public abstract JComponent createFilterComponent();

    /**
     * Called only while accountModel is non-null; the returned collection is copied into a new
     * Vector for the table.
     */
    public abstract Collection createRows();

    public void installMouseHandler()
    {
        // The settings entry is cast and dereferenced without a check, so it must be present when
        // the panel is built.
        FrameMenuSupport framecontext = (FrameMenuSupport) settings.get("PROP_MSCA_FRMEMNSTCTR");
        MouseTracker mousetracker = framecontext.getMouseTracker();
        // The tracker is attached only when present and when the content exposes a table through
        // BasePanel.
        if (mousetracker != null && contentComponent instanceof BasePanel)
        {
            ((BasePanel) contentComponent).getTable().addMouseListener(mousetracker);
        }
    }

    /**
     * Does nothing unless the content is a BasePanel; otherwise replaces its rows with
     * createRows(), or with an empty Vector when no account is loaded.
     */
    public void updateRows()
    {
        if (contentComponent instanceof BasePanel)
        {
            if (accountModel == null)
            {
                BasePanel basepanel = (BasePanel) contentComponent;
                basepanel.setRows(new Vector());
            } else
            {
                BasePanel basepanel = (BasePanel) contentComponent;
                basepanel.setRows(new Vector(createRows()));
            }
        }
    }

    /**
     * Snapshots the four texts as the applied state, then refreshes the buttons so that Refresh
     * turns disabled at once.
     */
    private void saveFieldValues()
    {
        savedStartText = startDateField.getText();
        savedEndText = endDateField.getText();
        savedToleranceText = toleranceField.getText();
        savedEffectiveText = effectiveDateField.getText();
        updateButtonStates();
    }

    public int[] convertRows(int[] ai)
    {
        int ai1[] = new int[2];
        ai1[0] = 100;
        ai1[1] = 60000;
        return ai1;
    }

    /**
     * Order matters. The selected item is read first, and fields are reset to defaults before
     * parsing. The saved values are then set equal to the parsed ones, so the next Refresh
     * compares against the defaults. With an account selected, start and end parse to 0, tolerance
     * to 0.005 and the effective date to today. Rows are rebuilt, and the text snapshot taken last
     * leaves Refresh disabled.
     */
    public void init()
    {
        super.init();
        // A null selection passes the cast and leaves accountModel null, so the table comes up
        // empty.
        LoanAccount account = (LoanAccount) getSelectedItem();
        accountModel = null;
        resetFields();
        startDate = parseDate(startDateField);
        endDate = parseDate(endDateField);
        tolerance = parseTolerance(toleranceField);
        effectiveDate = parseDate(effectiveDateField);
        savedStartDate = startDate;
        savedEndDate = endDate;
        savedTolerance = tolerance;
        savedEffectiveDate = effectiveDate;
        if (account != null)
        {
            accountModel = new LoanAccountModel(settings, resourceId, account);
        }
        updateRows();
        saveFieldValues();
    }

    /**
     * These texts must stay in step with the defaults tested in updateButtonStates, or Reset would
     * stay enabled right after init.
     */
    private void resetFields()
    {
        toleranceField.setValue("0.005");
        startDateField.setValue("");
        endDateField.setValue("");
        effectiveDateField.setValue(todayString());
    }

    private void bindActions()
    {
        // Runs from the button, from F5 and from Reset; invalid input gets a warning inside
        // validateInput and leaves all state unchanged.
        refreshAction = new AbstractAction()
        {
            // The enclosing panel, set in the instance initializer below and handed to the static
            // helper methods.
            private final AbstractFilterPanel panel;

            public void actionPerformed(ActionEvent actionevent)
            {
                if (isInputValid(panel))
                {
                    startDate = parseDateFor(panel, startDateField);
                    endDate = parseDateFor(panel, endDateField);
                    tolerance = parseToleranceFor(panel, toleranceField);
                    effectiveDate = parseDateFor(panel, effectiveDateField);
                    // The comparison uses parsed values, not text. Changing tolerance from 0.005
                    // to 0.0050 parses equal, so no rows are rebuilt and the text snapshot is not
                    // retaken, which leaves Refresh enabled.
                    if (savedStartDate != startDate || savedEndDate != endDate || savedEffectiveDate != effectiveDate || savedTolerance != tolerance)
                    {
                        // The table threshold is updated before the rows are rebuilt, and only
                        // when tolerance itself changed.
                        if (savedTolerance != tolerance)
                        {
                            pushTolerance();
                        }
                        savedStartDate = startDate;
                        savedEndDate = endDate;
                        savedEffectiveDate = effectiveDate;
                        savedTolerance = tolerance;
                        updateRows();
                        saveFieldValuesFor(panel);
                    }
                    // Runs whether or not anything changed, so the buttons reflect the current
                    // texts.
                    updateButtonStates();
                }
            }

            
            {
                panel = AbstractFilterPanel.this;
            }
        };
        refreshButton.addActionListener(refreshAction);
        // WHEN_IN_FOCUSED_WINDOW lets F5 reach the same action whenever the window holding the
        // button has focus, not only when the button does.
        refreshButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "refresh");
        refreshButton.getActionMap().put("refresh", refreshAction);
        resetButton.addActionListener(new ActionListener()
        {
            private final AbstractFilterPanel panel;

            // Restores default texts and then runs the refresh action directly. The defaults pass
            // validation, and rows are rebuilt only if the defaults parse differently from the
            // last applied values.
            public void actionPerformed(ActionEvent e)
            {
                resetFieldsFor(panel);
                refreshAction.actionPerformed(new ActionEvent(resetButton, 0, "reset"));
            }

            
            {
                panel = AbstractFilterPanel.this;
            }
        });
        // Both listeners only recompute the button states: on focus loss, and on every insert,
        // removal or attribute change in any of the four fields.
        FocusAdapter focusadapter = new FocusAdapter()
        {
            public void focusLost(FocusEvent focusevent)
            {
                updateButtonStates();
            }
        };
        DocumentListener documentlistener = new DocumentListener()
        {
            public void insertUpdate(DocumentEvent documentevent)
            {
                onDocumentChange(documentevent);
            }

            public void removeUpdate(DocumentEvent documentevent)
            {
                onDocumentChange(documentevent);
            }

            public void changedUpdate(DocumentEvent documentevent)
            {
                onDocumentChange(documentevent);
            }

            private void onDocumentChange(DocumentEvent documentevent)
            {
                updateButtonStates();
            }
        };
        startDateField.addFocusListener(focusadapter);
        endDateField.addFocusListener(focusadapter);
        toleranceField.addFocusListener(focusadapter);
        effectiveDateField.addFocusListener(focusadapter);
        startDateField.getDocument().addDocumentListener(documentlistener);
        endDateField.getDocument().addDocumentListener(documentlistener);
        toleranceField.getDocument().addDocumentListener(documentlistener);
        effectiveDateField.getDocument().addDocumentListener(documentlistener);
    }

    /**
     * Has effect only when the content is an ArrowTableBase; other content ignores tolerance.
     */
    public void pushTolerance()
    {
        if (contentComponent instanceof ArrowTableBase)
        {
            ((ArrowTableBase) contentComponent).setThreshold(tolerance);
        }
    }

    /**
     * Refresh is enabled while any text differs from the last snapshot. Reset is enabled while any
     * text differs from its default: empty start and end, 0.005 tolerance and today's date. Right
     * after init, typing a start date enables both buttons, and clearing it again disables both.
     */
    public void updateButtonStates()
    {
        if (savedStartText.equals(startDateField.getText()) && savedEndText.equals(endDateField.getText()) && savedToleranceText.equals(toleranceField.getText()) && savedEffectiveText.equals(effectiveDateField.getText()))
        {
            refreshButton.setEnabled(false);
        } else
        {
            refreshButton.setEnabled(true);
        }
        if ("".equals(startDateField.getText()) && "".equals(endDateField.getText()) && "0.005".equals(toleranceField.getText()) && todayString().equals(effectiveDateField.getText()))
        {
            resetButton.setEnabled(false);
        } else
        {
            resetButton.setEnabled(true);
        }
    }

    /**
     * Empty and unparsable text both give 0, so the result cannot tell them apart; the refresh
     * action calls validateInput first to reject bad text.
     */
    private long parseDate(JTextField field)
    {
        if (field.getText().equals(""))
        {
            return 0L;
        }
        try
        {
            return settings.parseDate(field.getText()).getTime();
        }
        catch (ParseException _ex)
        {
            return 0L;
        }
    }

    /**
     * As in parseDate, empty or non-numeric text gives 0.0.
     */
    private double parseTolerance(JTextField field)
    {
        if (field.getText().equals(""))
        {
            return 0.0;
        }
        try
        {
            return Double.parseDouble(field.getText());
        }
        catch (NumberFormatException _ex)
        {
            return 0.0;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first problem: start date format, end date
     * format, end before start, then (when hasEffectiveDate) a missing or unparsable effective
     * date or an end date after it, then missing or non-numeric tolerance. A failure shows a
     * warning dialog, focuses the offending field and returns false. Comparisons are strict, so an
     * end date equal to the start or effective date passes.
     */
    private boolean validateInput()
    {
        Date startDate = null;
        Date endDate = null;
        if (!startDateField.getText().equals(""))
        {
            try
            {
                startDate = settings.parseDate(startDateField.getText());
            }
            catch (ParseException _ex)
            {
                // The date pattern is passed as the message argument in parentheses, or as an
                // empty string when the settings have none.
                JOptionPane.showMessageDialog(
                    dialog,
                    settings.formatIdResourceString(
                    		"lnn.8",
                    		"hdr.dlg.invalid.start.date",
                            new String[] {
                                settings.getDatePattern() == null ? "" : "(" + settings.getDatePattern() + ")"
                            }),
                            		settings.getIdResourceString("lnn.8", "hdr.dlg.invalid.start.date.title"),
                            		JOptionPane.WARNING_MESSAGE);
                startDateField.requestFocusInWindow();
                return false;
            }
        }
        if (!endDateField.getText().equals(""))
        {
            try
            {
                endDate = settings.parseDate(endDateField.getText());
            }
            catch (ParseException _ex)
            {
                JOptionPane.showMessageDialog(
                    dialog,
                    settings.formatIdResourceString(
                    		"lnn.8",
                    		"hdr.dlg.invalid.end.date",
                            new String[] {
                                settings.getDatePattern() == null ? "" : "(" + settings.getDatePattern() + ")"
                            }),
                            		settings.getIdResourceString("lnn.8", "hdr.dlg.invalid.end.date.title"),
                            		JOptionPane.WARNING_MESSAGE);
                endDateField.requestFocusInWindow();
                return false;
            }
            // startDate is non-null here only because the start text was non-empty and parsed
            // without error above.
            if (!startDateField.getText().equals("") && endDate.before(startDate))
            {
                JOptionPane.showMessageDialog(
                    dialog,
                    settings.getIdResourceString("lnn.8", "hdr.dlg.greater.end.date"),
                    		settings.getIdResourceString("lnn.8", "hdr.dlg.greater.end.date.title"),
                    		JOptionPane.WARNING_MESSAGE);
                endDateField.requestFocusInWindow();
                return false;
            }
        }
        if (hasEffectiveDate())
        {
            String effectiveDateLabel = settings.getIdResourceString(resourceId, "hdr.effective.date.txt");
            if (effectiveDateField.getText().equals(""))
            {
                JOptionPane.showMessageDialog(
                    dialog,
                    settings.formatIdResourceString(
                    		"lnn.8",
                    		"hdr.dlg.missing.effective.date",
                            new String[] {
                                effectiveDateLabel
                            }),
                            		settings.formatIdResourceString(
                            				"lnn.8",
                            				"hdr.dlg.missing.effective.date.title",
                                            new String[] {
                                                effectiveDateLabel
                                            }),
                                            		JOptionPane.WARNING_MESSAGE);
                effectiveDateField.requestFocusInWindow();
                return false;
            }
            if (!effectiveDateField.getText().equals(""))
            {
                Date effectiveDate;
                try
                {
                    effectiveDate = settings.parseDate(effectiveDateField.getText());
                }
                catch (ParseException _ex)
                {
                    JOptionPane.showMessageDialog(
                        dialog,
                        settings.formatIdResourceString(
                        		"lnn.8",
                        		"hdr.dlg.invalid.effective.date",
                                new String[] {
                                    effectiveDateLabel, settings.getDatePattern() == null ? "" : "(" + settings.getDatePattern() + ")"
                                }),
                                		settings.formatIdResourceString(
                                				"lnn.8",
                                				"hdr.dlg.invalid.effective.date.title",
                                                new String[] {
                                                    effectiveDateLabel
                                                }),
                                                		JOptionPane.WARNING_MESSAGE);
                    effectiveDateField.requestFocusInWindow();
                    return false;
                }
                // endDate is non-null here because non-empty end text was parsed successfully
                // earlier in this method.
                if (!endDateField.getText().equals("") && endDate.after(effectiveDate))
                {
                    JOptionPane.showMessageDialog(
                        dialog,
                        settings.formatIdResourceString(
                        		"lnn.8",
                        		"hdr.dlg.greater.effective.date",
                                new String[] {
                                    effectiveDateLabel
                                }),
                                		settings.formatIdResourceString(
                                				"lnn.8",
                                				"hdr.dlg.greater.effective.date.title",
                                                new String[] {
                                                    effectiveDateLabel
                                                }),
                                                		JOptionPane.WARNING_MESSAGE);
                    effectiveDateField.requestFocusInWindow();
                    return false;
                }
            }
        }
        // Tolerance is required even when hasTolerance() is false, so the field must keep numeric
        // text such as the 0.005 written by resetFields.
        if (toleranceField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(
                dialog,
                settings.getIdResourceString("lnn.8", "hdr.dlg.missing.tolerance"),
                		settings.getIdResourceString("lnn.8", "hdr.dlg.missing.tolerance.title"),
                		JOptionPane.WARNING_MESSAGE);
            toleranceField.requestFocusInWindow();
            return false;
        }
        try
        {
            // The parsed value is discarded; Double.parseDouble also accepts forms such as 1e-3 or
            // NaN and ignores surrounding whitespace.
            Double.parseDouble(toleranceField.getText());
        }
        catch (NumberFormatException _ex)
        {
            JOptionPane.showMessageDialog(
                dialog,
                settings.getIdResourceString("lnn.8", "hdr.dlg.invalid.tolerance"),
                		settings.getIdResourceString("lnn.8", "hdr.dlg.invalid.tolerance.title"),
                		JOptionPane.WARNING_MESSAGE);
            toleranceField.requestFocusInWindow();
            return false;
        }
        return true;
    }

    /**
     * Drops the account and empties the table, then snapshots the current texts; field texts and
     * parsed values stay as they are.
     */
    public void reset()
    {
        accountModel = null;
        updateRows();
        saveFieldValues();
    }

    /**
     * Looks the key up under this panel's resourceId rather than under the fixed bundle id used
     * for the header texts.
     */
    public String translate(String s)
    {
        return settings.getIdResourceString(resourceId, s);
    }

    public boolean isCancelled()
    {
        return true;
    }

    /**
     * This and the following static helpers just call the matching private instance method on the
     * given panel; the anonymous listeners use them.
     */
    public static boolean isInputValid(AbstractFilterPanel gp)
    {
        return gp.validateInput();
    }

    public static long parseDateFor(AbstractFilterPanel gp, JTextField field)
    {
        return gp.parseDate(field);
    }

    public static double parseToleranceFor(AbstractFilterPanel gp, JTextField field)
    {
        return gp.parseTolerance(field);
    }

    public static void saveFieldValuesFor(AbstractFilterPanel gp)
    {
        gp.saveFieldValues();
    }

    public static void resetFieldsFor(AbstractFilterPanel gp)
    {
        gp.resetFields();
    }
}

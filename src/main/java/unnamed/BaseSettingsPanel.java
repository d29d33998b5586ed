package unnamed;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A report made of settings rather than rows (the payment plan and rate-rise reports), shown by
 * ReportViewDialog. Its values are kept in the user properties: loadValues reads them from the
 * store when the report opens and storeValues writes them back; save() stores them, apply()
 * stores them and lays the panel out again, and closing the report runs resetValues. setOptions
 * sets the display options when the panel is made.
 * <p>
 * This edition gives these reports no content of their own: the centre shows the component of
 * the report column facade (PROP_ADVLNRPTFCD), as the daily interest report does.
 */
public abstract class BaseSettingsPanel implements ReportView
{
    public AppSettings context;
    public String resourceId;
    public Frame frame;
    public JDialog dialog;
    public JLabel titleLabel;
    public JComponent content;

    /** The values are read from the store under storeKey and written back under location. */
    public Store store;
    public String storeKey;
    public String location;
    public String values;

    /** Display options, set by setOptions. */
    public boolean showTitle;
    public boolean showApplyButton;
    public boolean showOkButton;
    public boolean showCancelButton;
    public boolean showHelpButton;
    public boolean showResetButton;
    public boolean resizable;

    public BaseSettingsPanel(AppSettings context, String resourceId)
    {
        this.context = context;
        this.resourceId = resourceId;
        this.frame = (MainFrame)context.get("PROP_FRM_AF");
        store = new Store();
        storeKey = resourceId + ".values";
        location = storeKey;
        setOptions();
        titleLabel = new JLabel(AppSettings.getIdResourceString(resourceId, "header"));
        Font titleFont = titleLabel.getFont();
        titleLabel.setFont(new Font(titleFont.getName(), Font.BOLD,
            (int)(titleFont.getSize() * context.getUserDouble("user.title.size"))));
        content = ((ColumnRenderer)context.get("PROP_ADVLNRPTFCD")).createComponent(context, 0);
        layoutPanel();
    }

    // -----------------------------------------------------------------------
    // hooks

    public abstract void loadValues();

    public abstract void storeValues();

    public abstract void setOptions();

    public abstract void resetValues();

    /**
     * Shows the panel as the display options say.
     */
    public void layoutPanel()
    {
        titleLabel.setVisible(showTitle);
        if (dialog != null)
        {
            dialog.setResizable(resizable);
        }
    }

    public void save()
    {
        storeValues();
    }

    public void apply()
    {
        storeValues();
        layoutPanel();
    }

    // -----------------------------------------------------------------------
    // from ReportView

    public Frame getFrame()
    {
        return frame;
    }

    public String translate(String what)
    {
        return AppSettings.getIdResourceString(resourceId, what);
    }

    public boolean isReadOnly()
    {
        return true;
    }

    public void attachDialog(JDialog dialog)
    {
        this.dialog = dialog;
        layoutPanel();
    }

    public boolean isCancellable()
    {
        return true;
    }

    public void init()
    {
        loadValues();
        layoutPanel();
    }

    /**
     * The tool tip delays stay as they are.
     */
    public int[] convertRows(int[] sourceRows)
    {
        return sourceRows;
    }

    public void reset()
    {
        resetValues();
    }

    public boolean canSelect()
    {
        return true;
    }

    public JPanel getButtonPanel()
    {
        return new JPanel(new GridLayout(1, 1, 5, 5));
    }

    public boolean hasTotals()
    {
        return false;
    }

    public JComponent getNorthComponent()
    {
        return titleLabel;
    }

    public JComponent getCenterComponent()
    {
        return content;
    }

    public String getHelpTopic()
    {
        return context.getHelpContext(resourceId);
    }

    public boolean hasHelpTopic()
    {
        return showHelpButton && context.hasHelpContext(resourceId);
    }

    public Boolean getFlag()
    {
        return HelpDialog.TRUE_VALUE;
    }

    /**
     * Keeps a panel's values as one user property.
     */
    public class Store
    {
        public String load(String key)
        {
            return context.getUserProperty(key);
        }

        public void save(String value, String key)
        {
            if (value != null)
            {
                context.setUserProperty(key, value);
            }
        }
    }
}

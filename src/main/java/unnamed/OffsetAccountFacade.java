package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * This edition's offset account facade: offset accounts can't be set up in this edition, so the
 * offset group of the account dialog shows the label from "PROP_AOMDEFCD" and its controls stay
 * disabled. Offset links that a data file already holds still open and count. The interest check
 * report gets its check table on the first tab; any other tab is withheld and only shows the same
 * label (0 is SwingConstants.CENTER).
 */
public class OffsetAccountFacade implements AccessRights
{
    public boolean isGranted()
    {
        return false;
    }

    public String getHeaderState(AppSettings context)
    {
        return ((Describable)context.get("PROP_AOMDEFCD")).getLabel();
    }

    public JComponent createTab(AppSettings context, TabbedPanel tabPanel, int tabNumber)
    {
        if (tabNumber == 0)
        {
            return new InterestCheckerTablePanel(context, tabPanel.tolerance);
        }
        return new JLabel(((Describable)context.get("PROP_AOMDEFCD")).getLabel(), 0);
    }
}

package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * This edition's offset account facade: offset accounts can be set up, so the offset group of the
 * account dialog carries no text. The interest check report gets its check table on the first tab;
 * any other tab is withheld and only shows the label from "PROP_AOMDEFCD" (0 is
 * SwingConstants.CENTER).
 */
public class OffsetAccountFacade implements AccessRights
{
    public boolean isGranted()
    {
        return true;
    }

    public String getHeaderState(AppSettings context)
    {
        return "";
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

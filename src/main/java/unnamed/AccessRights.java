package unnamed;

import javax.swing.JComponent;

/**
 * What the edition allows for offset accounts (PROP_OFSTACFCD): whether an account can be set up
 * as the offset of a loan in the account dialog, the text shown on that dialog's offset group (the
 * edition's text where it is withheld), and the tabs of the interest check report.
 */
public interface AccessRights
{
    public boolean isGranted();

    public String getHeaderState(AppSettings context);

    public JComponent createTab(AppSettings context, TabbedPanel tabPanel, int tabNumber);
}

package unnamed;

/**
 * The report filter of the bank frame (PROP_RPTFCD). Bank accounts have no offset accounts, so
 * every account is reported.
 */
public class ReportFacade
    implements ObjectFilter
{

    public ReportFacade()
    {
    }

    public boolean accept(Object obj)
    {
        return accept(obj, "");
    }

    /**
     * Accepts any object, including null; the string is ignored.
     */
    public boolean accept(Object obj, String s)
    {
        return true;
    }
}

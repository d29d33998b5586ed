package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import lnn.data.account.LoanAccount;

/**
 * Offset account links: a loan links to its offset account (getOffsetAccount) and the offset
 * account back to its loan (getOffsetMasterAccount), one to one.
 */
public class OffsetAccountUtil
{
    /**
     * The accounts that are not offset accounts, other than current.
     */
    public static Vector getNonOffsetAccounts(List accounts, LoanAccount current)
    {
        ObjectFilter filter = new NonOffsetAccountFilter();
        Vector result = new Vector();
        for (Iterator i = accounts.iterator(); i.hasNext();)
        {
            LoanAccount account = (LoanAccount)i.next();
            if (account != current && filter.accept(account))
                result.add(account);
        }
        return result;
    }

    /**
     * The offset accounts, other than current.
     */
    public static Vector getOffsetAccounts(List accounts, LoanAccount current)
    {
        Vector result = new Vector();
        for (Iterator i = accounts.iterator(); i.hasNext();)
        {
            LoanAccount account = (LoanAccount)i.next();
            if (account != current && account.isOffsetAccount())
                result.add(account);
        }
        return result;
    }

    /**
     * Clears every link that another account holds to offset or master (either may be null), so
     * that only the pair offset - master stays linked.
     */
    public static void clearOffsetLinks(List accounts, LoanAccount offset, LoanAccount master)
    {
        for (Iterator i = accounts.iterator(); i.hasNext();)
        {
            LoanAccount account = (LoanAccount)i.next();
            if (account == offset || account == master)
                continue;
            LoanAccount link = account.getOffsetAccount();
            if (link != null && (link == offset || link == master))
                account.setOffsetAccount(null);
            link = account.getOffsetMasterAccount();
            if (link != null && (link == offset || link == master))
                account.setOffsetMasterAccount(null);
        }
    }
}

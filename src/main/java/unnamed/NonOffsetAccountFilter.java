/*
 * Accepts every object except a LoanAccount whose offset-account flag is set; the string argument
 * plays no part in the decision.
 */
package unnamed;

import lnn.data.account.LoanAccount;

public class NonOffsetAccountFilter
    implements ObjectFilter
{

    public NonOffsetAccountFilter()
    {
    }

    public boolean accept(Object obj)
    {
        return accept(obj, "");
    }

    public boolean accept(Object obj, String s)
    {
        boolean flag = true;
        if((obj instanceof LoanAccount) && ((LoanAccount)obj).getOffsetAccountFlag())
            flag = false;
        return flag;
    }
}

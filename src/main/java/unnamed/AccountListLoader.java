/*
 * Reads the account list model stored in the shared settings under a fixed key and resets the
 * statement totals of its account list; it does nothing when either the model or its list is
 * absent.
 */
package unnamed;

import bank.account.AccountList;

public class AccountListLoader implements Configurable
{
    public void configure(
        AppSettings context)
    {
        AccountListModel accountListModel =
            (AccountListModel) context.get("PROP_50_ACCL_DMC_NM");

        if (accountListModel == null)
        {
            return;
        }

        AccountList al =
            accountListModel.getAccountList();

        if (al != null)
        {
            StatementUtils.resetStatementTotals(al);
        }
    }
}

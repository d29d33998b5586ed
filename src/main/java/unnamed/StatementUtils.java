/*
 * Resets the category totals of every statement of every account in a list, skipping accounts
 * whose statement list is null.
 */
package unnamed;

import bank.account.Account;
import bank.account.Statement;

import java.util.Iterator;
import java.util.List;

public class StatementUtils
{
    //------------------------------------------------------------------
    // resetStatementTotals
    //------------------------------------------------------------------
    public static void resetStatementTotals(List accountList)
    {
        // Each element must be an Account; any other type fails the cast.
        Iterator accountIter = accountList.iterator();
        while (accountIter.hasNext())
        {
            Account account = (Account)accountIter.next();
            // Accounts without a statement list are skipped.
            List statements = account.getStatementList();

            // Reset category totals of all statements
            if (statements != null)
            {
                Iterator statementIter = statements.iterator();
                while (statementIter.hasNext())
                {
                    Statement statement = (Statement)statementIter.next();
                    // Each statement resets its own totals, in place.
                    statement.resetCategoryTotals();
                }
            }
        }
    }
}

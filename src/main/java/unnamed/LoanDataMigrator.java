/*
 * Upgrades loan data stored at data version 2 or lower; a missing version counts as 0. For each
 * loan account it clears offset links that point to accounts no longer in the list. It also passes
 * every stored date through DateUtil.normalize. The account list is read through the holder found
 * in the context, so that holder must be registered and loaded before migrate runs.
 */
package unnamed;

import app.io.data.AppData;
import app.io.data.AppDataVersion;

import data.outofsynch.OutOfSynchList;

import java.util.Iterator;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanAccountList;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

public class LoanDataMigrator implements AppDataMigration
{
   public void migrate(AppSettings context,
                       AppData data,
                       AppDataVersion appDataVersion,
                       AppDataVersion baseAppVersion)
   {
      // Example: version 3 is left alone, while version 2 or a null version is upgraded.
      int baseAdvn = (appDataVersion != null) ? (appDataVersion.getADVN()) : (0);
      // a missing version counts as 0 and is upgraded too
      if (baseAdvn <= 2)
      {
         upgradeLoanAccounts(context, data);
      }
   }

   public void upgradeLoanAccounts(AppSettings context, AppData data)
   {
      // get account list
      LoanAccountListHolder holder = (LoanAccountListHolder)context.get("PROP_51_LACCL_DMC_NM");
      // A null account list, or a null list inside it, ends the upgrade with nothing changed.
      LoanAccountList loanAcctList = holder.getData();
      if (loanAcctList == null)
      {
         return;
      }
      OutOfSynchList accounts = loanAcctList.getAccountList();
      if (accounts == null)
      {
         return;
      }
      for (Iterator it = accounts.iterator(); it.hasNext();)
      {
         LoanAccount account = (LoanAccount)it.next();

         // setting offset accounts to null if missing
         if (account.isOffsetAccount())
         {
            if (account.getOffsetMasterAccount() != null)
            {
               LoanAccount offsetMasterAccount = account.getOffsetMasterAccount();
               if (!loanAcctList.getAccountList().contains(offsetMasterAccount))
               {
                  account.setOffsetMasterAccount(null);
               }
            }
         }
         if (!account.isOffsetAccount())
         {
            if (account.getOffsetAccount() != null)
            {
               LoanAccount offsetAccount = account.getOffsetAccount();
               if (!loanAcctList.getAccountList().contains(offsetAccount))
               {
                  account.setOffsetAccount(null);
               }
            }
         }

         // normalize every date field
         account.setStartDateMs(DateUtil.normalize(account.getStartDateMs()));
         // Every interest rate date, statement start and end date, and transaction date and
         // interest date goes through the same normalization, which keeps 0 as 0.
         for (Iterator rateIt = account.getInterestRateList().iterator(); rateIt.hasNext();)
         {
            LoanInterestRate rate = (LoanInterestRate)rateIt.next();
            rate.setDateMs(DateUtil.normalize(rate.getDateMs()));
         }
         for (Iterator statements = account.getStatementList().iterator(); statements.hasNext();)
         {
            LoanStatement statement = (LoanStatement)statements.next();
            statement.setStartDateMs(DateUtil.normalize(statement.getStartDateMs()));
            statement.setEndDateMs(DateUtil.normalize(statement.getEndDateMs()));
            for (Iterator transactions = statement.getTransactionList().iterator(); transactions.hasNext();)
            {
               LoanTransaction transaction = (LoanTransaction)transactions.next();
               transaction.setDate(DateUtil.normalize(transaction.getDate()));
               transaction.setInterestDateMs(DateUtil.normalize(transaction.getInterestDateMs()));
            }
         }
      }
   }
}

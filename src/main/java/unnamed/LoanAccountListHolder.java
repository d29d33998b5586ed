package unnamed;

import app.io.data.AppDataObject;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Statement;
import java.beans.XMLEncoder;
import java.util.List;

import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanAccountList;

/**
 * Holds the LoanAccountList of the data file, and gives its accounts to category maintenance.
 */
public class LoanAccountListHolder extends DataObjectHolder implements AccountListProvider
{
   public LoanAccountListHolder(AppSettings app, AdminContext admin)
   {
      super(app, admin);
   }

   public LoanAccountList getData()
   {
      return (LoanAccountList)store.getData(getDataKey());
   }

   public List getAccounts()
   {
      return getData().getAccountList().getList();
   }

   /**
    * A new file starts with one account named from the "new.loan.account" resource.
    */
   public AppDataObject newDataObject()
   {
      LoanAccountList accountList = new LoanAccountList();
      accountList.addAccount(LoanUtils.createLoanAccount(app));
      return accountList;
   }

   public String getDataKey()
   {
      return "PROP_LACCL_KNM";
   }

   /**
    * DaysInYear is rebuilt through its constructor. A LoanAccount's isOffsetAccount() hides the
    * offsetAccount link from the bean properties, so that link is written explicitly.
    */
   public void configurePersistence(XMLEncoder xe)
   {
      xe.setPersistenceDelegate(DaysInYear.class,
         new DefaultPersistenceDelegate(new String[] {"dayType", "dayValue"}));
      xe.setPersistenceDelegate(LoanAccount.class, new DefaultPersistenceDelegate()
      {
         protected void initialize(Class type, Object oldInstance, Object newInstance, Encoder out)
         {
            super.initialize(type, oldInstance, newInstance, out);
            LoanAccount account = (LoanAccount)oldInstance;
            if (account.getOffsetAccount() != null)
               out.writeStatement(new Statement(account, "setOffsetAccount",
                  new Object[] {account.getOffsetAccount()}));
         }
      });
   }
}

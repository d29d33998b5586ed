/*
 * Keeps the application's AccountList in the inherited store under a fixed key, creates a fresh
 * list holding one default-named account when new data is needed, and tells the XML encoder how to
 * rebuild statement totals.
 */
package unnamed;

import app.io.data.AppDataObject;

import bank.account.Account;
import bank.account.AccountList;
import bank.account.Statement;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.util.List;

public class AccountListModel extends DataObjectHolder implements AccountListProvider {

    public AccountListModel(AppSettings app, AdminContext admin) {
        super(app, admin);
    }

    public List getAccounts() {
        return getAccountList();
    }

    public AccountList getAccountList() {
        return (AccountList) store.getData(getDataKey());
    }

    public AppDataObject newDataObject() {
        AccountList accountList = new AccountList();
        accountList.add(new Account(AppSettings.getResourceString("new.account")));
        return accountList;
    }
    
    public String getDataKey() {
        return "PROP_ACCL_KNM";
    }
    
    public void configurePersistence(XMLEncoder xe) {
        // StatementTotal objects are encoded by passing their "parent" property to the
        // constructor.
        xe.setPersistenceDelegate(Statement.StatementTotal.class,
                new DefaultPersistenceDelegate(new String[] {"parent"}));
    }
}

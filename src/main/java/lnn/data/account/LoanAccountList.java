package lnn.data.account;

import app.io.data.AppDataObject;

import data.outofsynch.OutOfSynchList;

import unnamed.KeyedObservable;
import unnamed.MonitorProvider;
import unnamed.OffsetAccountUtil;

/**
 * The loan accounts of a data file. Its monitor is the account list's monitor, so every change in
 * the accounts reaches its default observers.
 */
public class LoanAccountList implements AppDataObject, MonitorProvider {
    private OutOfSynchList accountList = new OutOfSynchList();

    public LoanAccountList() {
    }

    public OutOfSynchList getAccountList() {
        return accountList;
    }

    /**
     * Bean setter; the list object stays the same and takes the given contents.
     */
    public void setAccountList(OutOfSynchList accountList) {
        this.accountList.setList(accountList.getList());
    }

    public KeyedObservable getMonitor() {
        return accountList.getMonitor();
    }

    /**
     * Adds the account, marks and notifies.
     */
    public void addAccount(LoanAccount account) {
        accountList.add(account);
        accountList.getMonitor().notifyAllObservers();
    }

    /**
     * Removes the account and the other accounts' offset links to it, marks and notifies.
     */
    public void deleteAccount(LoanAccount account) {
        accountList.remove(account);
        OffsetAccountUtil.clearOffsetLinks(accountList.getList(), account, account);
        accountList.getMonitor().notifyAllObservers();
    }
}

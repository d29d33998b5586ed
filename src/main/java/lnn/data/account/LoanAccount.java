package lnn.data.account;

import data.outofsynch.OutOfSynchList;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import unnamed.AppSettings;
import unnamed.CategoryTotalsIndex;
import unnamed.KeyedObservable;
import unnamed.PeriodicAccount;

/**
 * A loan (or offset) account: its details, its statements (the periods) and its interest rates.
 * Setters only mark the monitor when the value differs; the caller notifies. A name change is
 * also marked under the key "ACCOUNT_NAME". Changes to the statement and rate lists, and to their
 * elements, reach this account's default observers.
 */
public class LoanAccount implements PeriodicAccount, Comparable {
    // Transient: rebuilt by the constructor, never written to a file.
    private transient KeyedObservable monitor = new KeyedObservable();

    private String name;
    private String accountNumber;
    private String lenderName;
    private long startDateMs;
    private double loanTerm;
    private double openingBalance;
    private DaysInYear daysInYear;
    private int defaultInterestDays;
    private boolean offsetAccountFlag;
    // A loan's link to its offset account.
    private LoanAccount offsetAccount;
    // An offset account's link back to its loan.
    private LoanAccount offsetMasterAccount;
    // Kept on the offset account, 0 to 1; a master keeps 1.
    private double offsetPercentAllowed = 1.0;
    private OutOfSynchList statementList = new OutOfSynchList();
    private OutOfSynchList interestRateList = new OutOfSynchList();

    public LoanAccount() {
        statementList.getMonitor().addDefaultObserver(monitor.getObserver());
        interestRateList.getMonitor().addDefaultObserver(monitor.getObserver());
    }

    public LoanAccount(String name) {
        this();
        this.name = name;
    }

    public KeyedObservable getMonitor() {
        return monitor;
    }

    // --- details ---------------------------------------------------------

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (AppSettings.isDifferent(this.name, name)) {
            this.name = name;
            monitor.markKeyChanged("ACCOUNT_NAME");
        }
    }

    public String getDisplayName() {
        return name == null ? "" : name;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        if (AppSettings.isDifferent(this.accountNumber, accountNumber)) {
            this.accountNumber = accountNumber;
            monitor.markGlobalChanged();
        }
    }

    public String getLenderName() {
        return lenderName;
    }

    public void setLenderName(String lenderName) {
        if (AppSettings.isDifferent(this.lenderName, lenderName)) {
            this.lenderName = lenderName;
            monitor.markGlobalChanged();
        }
    }

    public long getStartDateMs() {
        return startDateMs;
    }

    public void setStartDateMs(long startDateMs) {
        if (this.startDateMs != startDateMs) {
            this.startDateMs = startDateMs;
            monitor.markGlobalChanged();
        }
    }

    /**
     * The term in years; 0 means none given.
     */
    public double getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(double loanTerm) {
        if (this.loanTerm != loanTerm) {
            this.loanTerm = loanTerm;
            monitor.markGlobalChanged();
        }
    }

    public double getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalance(double openingBalance) {
        if (this.openingBalance != openingBalance) {
            this.openingBalance = openingBalance;
            monitor.markGlobalChanged();
        }
    }

    public DaysInYear getDaysInYear() {
        return daysInYear;
    }

    public void setDaysInYear(DaysInYear daysInYear) {
        if (this.daysInYear != daysInYear) {
            this.daysInYear = daysInYear;
            monitor.markGlobalChanged();
        }
    }

    public void setDaysInYearNoMonitor(DaysInYear daysInYear) {
        this.daysInYear = daysInYear;
    }

    /**
     * Days before a transaction's date at which its interest takes effect, when the transaction
     * has no interest date of its own.
     */
    public int getDefaultInterestDays() {
        return defaultInterestDays;
    }

    public void setDefaultInterestDays(int defaultInterestDays) {
        if (this.defaultInterestDays != defaultInterestDays) {
            this.defaultInterestDays = defaultInterestDays;
            monitor.markGlobalChanged();
        }
    }

    public void setDefaultInterestDaysNoMonitor(int defaultInterestDays) {
        this.defaultInterestDays = defaultInterestDays;
    }

    // --- offset ----------------------------------------------------------

    /**
     * True for an offset account; the same flag as getOffsetAccountFlag.
     */
    public boolean isOffsetAccount() {
        return offsetAccountFlag;
    }

    public boolean getOffsetAccountFlag() {
        return offsetAccountFlag;
    }

    public void setOffsetAccountFlag(boolean offsetAccountFlag) {
        if (this.offsetAccountFlag != offsetAccountFlag) {
            this.offsetAccountFlag = offsetAccountFlag;
            monitor.markGlobalChanged();
        }
    }

    public LoanAccount getOffsetAccount() {
        return offsetAccount;
    }

    public void setOffsetAccount(LoanAccount offsetAccount) {
        if (this.offsetAccount != offsetAccount) {
            this.offsetAccount = offsetAccount;
            monitor.markGlobalChanged();
        }
    }

    public LoanAccount getOffsetMasterAccount() {
        return offsetMasterAccount;
    }

    public void setOffsetMasterAccount(LoanAccount offsetMasterAccount) {
        if (this.offsetMasterAccount != offsetMasterAccount) {
            this.offsetMasterAccount = offsetMasterAccount;
            monitor.markGlobalChanged();
        }
    }

    public double getOffsetPercentAllowed() {
        return offsetPercentAllowed;
    }

    public void setOffsetPercentAllowed(double offsetPercentAllowed) {
        if (this.offsetPercentAllowed != offsetPercentAllowed) {
            this.offsetPercentAllowed = offsetPercentAllowed;
            monitor.markGlobalChanged();
        }
    }

    // --- statements (the periods) ------------------------------------------

    public OutOfSynchList getStatementList() {
        return statementList;
    }

    /**
     * Bean setter; the list object stays the same and takes the given contents.
     */
    public void setStatementList(OutOfSynchList statementList) {
        this.statementList.setList(statementList.getList());
    }

    public List getPeriodList() {
        return statementList.getList();
    }

    public int getNumOfStatements() {
        return statementList.size();
    }

    public int getNumOfPeriods() {
        return statementList.size();
    }

    public void sortPeriodList() {
        Collections.sort(statementList.getList());
    }

    public void addStatement(LoanStatement statement) {
        statementList.add(statement);
    }

    public boolean deleteStatement(LoanStatement statement) {
        return statementList.remove(statement);
    }

    /**
     * The statement with the latest end date, or null when there is none.
     */
    public LoanStatement getLastStatement() {
        LoanStatement last = null;
        for (Iterator i = statementList.iterator(); i.hasNext();) {
            LoanStatement statement = (LoanStatement) i.next();
            if (last == null || statement.getEndDateMs() > last.getEndDateMs())
                last = statement;
        }
        return last;
    }

    public void addPeriodListObserver(Observer o) {
        statementList.getMonitor().addGlobalObserver(o);
    }

    public void deletePeriodListObserver(Observer o) {
        statementList.getMonitor().removeGlobalObserver(o);
    }

    /**
     * Year to (category to total) over all statements; scope 1 uses each transaction's own
     * category, 0 its parent.
     */
    public Map getYearlyCategoryTotals(int scope) {
        return CategoryTotalsIndex.buildYearlyTotals(this, scope);
    }

    // --- interest rates ----------------------------------------------------

    public OutOfSynchList getInterestRateList() {
        return interestRateList;
    }

    /**
     * Bean setter; the list object stays the same and takes the given contents.
     */
    public void setInterestRateList(OutOfSynchList interestRateList) {
        this.interestRateList.setList(interestRateList.getList());
    }

    public void addInterestRate(LoanInterestRate rate) {
        interestRateList.add(rate);
    }

    /**
     * Also takes the rate's row out of its statement.
     */
    public void deleteInterestRate(LoanInterestRate rate) {
        rate.detach();
        interestRateList.remove(rate);
    }

    /**
     * Empties the same list object, so references to it stay valid.
     */
    public void deleteAllInterestRates() {
        for (Iterator i = interestRateList.iterator(); i.hasNext();)
            ((LoanInterestRate) i.next()).detach();
        interestRateList.getList().clear();
        interestRateList.getMonitor().markGlobalChanged();
    }

    /**
     * Ascending by date, which InterestRates.findLatestRate relies on.
     */
    public void sortInterestRateList() {
        Collections.sort(interestRateList.getList());
    }

    // --- other -------------------------------------------------------------

    /**
     * By name, ignoring case.
     */
    public int compareTo(Object o) {
        return getDisplayName().compareToIgnoreCase(((LoanAccount) o).getDisplayName());
    }

    public String toString() {
        return getDisplayName();
    }
}

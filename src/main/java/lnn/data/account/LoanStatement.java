package lnn.data.account;

import bank.category.CategoryList;

import data.outofsynch.OutOfSynchList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.AppSettings;
import unnamed.BankTransaction;
import unnamed.CategoryTotalsIndex;
import unnamed.ColumnMapping;
import unnamed.ExcludedTransaction;
import unnamed.KeyedObservable;
import unnamed.LoanTransactionTableModel;
import unnamed.StatementPeriod;
import unnamed.WildcardMatcher;

/**
 * A statement of a loan account: a period with an opening balance and a list of transactions,
 * which also holds the read-only rows of the interest rates dated in the period. Setters only mark
 * the monitor; the caller notifies. A change to any of its transactions is marked under the key
 * "TRANSACTION_STATE_CHANGE" and notified.
 */
public class LoanStatement implements StatementPeriod, Comparable {
    // Transient: rebuilt by the constructor, never written to a file.
    private transient KeyedObservable monitor = new KeyedObservable();

    private long startDateMs;
    private long endDateMs;
    private int year;
    private double openingBalance;
    private OutOfSynchList transactionList = new OutOfSynchList();

    public LoanStatement() {
        transactionList.getMonitor().addDefaultObserver(new Observer() {
            public void update(Observable o, Object arg) {
                monitor.markKeyChanged("TRANSACTION_STATE_CHANGE");
                monitor.notifyAllObservers();
            }
        });
    }

    public KeyedObservable getMonitor() {
        return monitor;
    }

    // --- fields ------------------------------------------------------------

    public long getStartDateMs() {
        return startDateMs;
    }

    public void setStartDateMs(long startDateMs) {
        if (this.startDateMs != startDateMs) {
            this.startDateMs = startDateMs;
            monitor.markGlobalChanged();
        }
    }

    public long getEndDateMs() {
        return endDateMs;
    }

    public void setEndDateMs(long endDateMs) {
        if (this.endDateMs != endDateMs) {
            this.endDateMs = endDateMs;
            monitor.markGlobalChanged();
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        if (this.year != year) {
            this.year = year;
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

    // --- totals ------------------------------------------------------------

    /**
     * Opening balance plus every amount, as the last running balance.
     */
    public double getClosingBalance() {
        double balance = openingBalance;
        for (Iterator i = transactionList.iterator(); i.hasNext();)
            balance += ((BankTransaction) i.next()).getAmount();
        return balance;
    }

    /**
     * The sum of the negative amounts.
     */
    public double getNewCharges() {
        double total = 0;
        for (Iterator i = transactionList.iterator(); i.hasNext();) {
            double amount = ((BankTransaction) i.next()).getAmount();
            if (amount < 0)
                total += amount;
        }
        return total;
    }

    /**
     * The sum of the positive amounts.
     */
    public double getPaymentsAndRefunds() {
        double total = 0;
        for (Iterator i = transactionList.iterator(); i.hasNext();) {
            double amount = ((BankTransaction) i.next()).getAmount();
            if (amount > 0)
                total += amount;
        }
        return total;
    }

    /**
     * Transactions, without the rate rows.
     */
    public int getNumOfTransactions() {
        int count = 0;
        for (Iterator i = transactionList.iterator(); i.hasNext();)
            if (!(i.next() instanceof ExcludedTransaction))
                count++;
        return count;
    }

    /**
     * Transactions without a category, not counting the rate rows.
     */
    public int getNumOfUnmatchedTransactions() {
        int count = 0;
        for (Iterator i = transactionList.iterator(); i.hasNext();) {
            BankTransaction t = (BankTransaction) i.next();
            if (!(t instanceof ExcludedTransaction) && !t.isMatched())
                count++;
        }
        return count;
    }

    /**
     * Every entry, the rate rows included.
     */
    public int getNumOfEvents() {
        return transactionList.size();
    }

    /**
     * CategoryTotal objects by category; scope 1 uses each transaction's own category, 0 its
     * parent.
     */
    public List getCategoryTotals(int scope) {
        return new ArrayList(CategoryTotalsIndex.buildPeriodTotals(this, scope).values());
    }

    // --- transactions ------------------------------------------------------

    public OutOfSynchList getTransactionList() {
        return transactionList;
    }

    /**
     * Bean setter; the list object stays the same and takes the given contents.
     */
    public void setTransactionList(OutOfSynchList transactionList) {
        this.transactionList.setList(transactionList.getList());
    }

    public List getEventList() {
        return transactionList.getList();
    }

    public KeyedObservable getEventListMonitor() {
        return transactionList.getMonitor();
    }

    public void addTransaction(LoanTransaction transaction) {
        addEvent(transaction);
    }

    public boolean deleteTransaction(LoanTransaction transaction) {
        return deleteEvent(transaction);
    }

    public void addEvent(BankTransaction e) {
        transactionList.add(e);
    }

    public boolean deleteEvent(BankTransaction e) {
        return transactionList.remove(e);
    }

    public void sortEventList() {
        Collections.sort(transactionList.getList());
    }

    /**
     * Deletes the transactions, marks and notifies; the rate rows stay, as their rates do.
     */
    public void deleteEventList() {
        for (Iterator i = new ArrayList(transactionList.getList()).iterator(); i.hasNext();) {
            Object t = i.next();
            if (!(t instanceof LoanInterestTransaction))
                transactionList.remove(t);
        }
        fireEventListChanged();
    }

    private void fireEventListChanged() {
        transactionList.getMonitor().markGlobalChanged();
        transactionList.getMonitor().notifyAllObservers();
    }

    // --- import and matching -----------------------------------------------

    public ColumnMapping getImportTransParam(AppSettings context, String id) {
        return new LoanTransactionTableModel(context, id);
    }

    private boolean isInRange(BankTransaction t) {
        return t.getDate() >= startDateMs && t.getDate() <= endDateMs;
    }

    /**
     * How many of the given transactions fall within the statement's dates.
     */
    public int numOfEventsInDateRange(List events) {
        int count = 0;
        for (Iterator i = events.iterator(); i.hasNext();)
            if (isInRange((BankTransaction) i.next()))
                count++;
        return count;
    }

    /**
     * Adds the given transactions, only those within the statement's dates when inRangeOnly is
     * set; then sorts, marks and notifies.
     */
    public void loadEvents(List events, boolean inRangeOnly) {
        for (Iterator i = events.iterator(); i.hasNext();) {
            BankTransaction t = (BankTransaction) i.next();
            if (!inRangeOnly || isInRange(t))
                addEvent(t);
        }
        sortEventList();
        fireEventListChanged();
    }

    /**
     * Matches categories (see WildcardMatcher.matchCategories); the matches are set in batch, so
     * this marks and notifies once when any matched.
     */
    public void runAutoMatching(WildcardMatcher matcher, CategoryList categoryList, List periods,
            int count) {
        if (matcher.matchCategories(this, categoryList, periods, count) > 0)
            fireEventListChanged();
    }

    // --- other -------------------------------------------------------------

    /**
     * By start date.
     */
    public int compareTo(Object o) {
        return Long.compare(startDateMs, ((LoanStatement) o).getStartDateMs());
    }

    /**
     * The dates, as the statement lists show it.
     */
    public String toString() {
        return AppSettings.getDateFormat().format(new Date(startDateMs)) + " - "
                + AppSettings.getDateFormat().format(new Date(endDateMs));
    }
}

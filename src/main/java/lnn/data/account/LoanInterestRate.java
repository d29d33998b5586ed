package lnn.data.account;

import unnamed.AppSettings;
import unnamed.InterestRates;
import unnamed.KeyedObservable;
import unnamed.MonitorProvider;
import unnamed.StatementPeriod;

/**
 * An interest rate in force from its date on. The rate charged is the gross rate less the
 * discount, all as fractions. The rate has a read-only row in the statement that holds its date,
 * its interest transaction; LoanUtils.reconcileInterestRates puts that row in its statement.
 * Setters only mark the monitor; the caller notifies.
 */
public class LoanInterestRate implements MonitorProvider, Comparable {
    // Transient: rebuilt by the constructor, never written to a file.
    private transient KeyedObservable monitor = new KeyedObservable();

    private long dateMs;
    private double grossRate;
    private double discount;
    // The statement that holds the row, or null.
    private StatementPeriod period;
    private LoanInterestTransaction interestTransaction = new LoanInterestTransaction(this);

    public LoanInterestRate() {
    }

    /**
     * Copies the date and the rates; the copy has its own row and no statement.
     */
    public LoanInterestRate(LoanInterestRate rate) {
        setDateMs(rate.getDateMs());
        grossRate = rate.getGrossRate();
        discount = rate.getDiscount();
    }

    public KeyedObservable getMonitor() {
        return monitor;
    }

    public long getDateMs() {
        return dateMs;
    }

    /**
     * Also moves the row's date.
     */
    public void setDateMs(long dateMs) {
        if (this.dateMs != dateMs) {
            this.dateMs = dateMs;
            interestTransaction.setDate(dateMs);
            monitor.markGlobalChanged();
        }
    }

    public double getGrossRate() {
        return grossRate;
    }

    public void setGrossRate(double grossRate) {
        if (this.grossRate != grossRate) {
            this.grossRate = grossRate;
            monitor.markGlobalChanged();
        }
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        if (this.discount != discount) {
            this.discount = discount;
            monitor.markGlobalChanged();
        }
    }

    /**
     * The rate charged: gross rate less discount.
     */
    public double getRate() {
        return grossRate - discount;
    }

    public StatementPeriod getPeriod() {
        return period;
    }

    public void setPeriod(StatementPeriod period) {
        this.period = period;
    }

    public LoanInterestTransaction getInterestTransaction() {
        return interestTransaction;
    }

    public void setInterestTransaction(LoanInterestTransaction interestTransaction) {
        this.interestTransaction = interestTransaction;
    }

    /**
     * Takes the row out of its statement, which is marked and notified.
     */
    void detach() {
        if (period != null) {
            period.deleteEvent(interestTransaction);
            period.getEventListMonitor().markGlobalChanged();
            period.getEventListMonitor().notifyAllObservers();
            period = null;
        }
    }

    /**
     * By date.
     */
    public int compareTo(Object o) {
        return Long.compare(dateMs, ((LoanInterestRate) o).getDateMs());
    }

    public String toString() {
        return AppSettings.formatDateMillis(dateMs) + " " + InterestRates.formatRate(this);
    }
}

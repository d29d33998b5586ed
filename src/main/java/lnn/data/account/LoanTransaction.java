/*
 * Holds one loan account entry (dates, amounts, adjustments, statement balance, description,
 * category and sort order) and reports edits through a KeyedObservable monitor. Each setter writes
 * only when the new value differs and then calls markGlobalChanged, except setCategoryInBatch,
 * which updates without notifying. The monitor is transient, so the constructors and readObject
 * create one before any setter can run; after clearOutOfSynchMonitor, initOutOfSynchMonitor must
 * be called again before a field is changed. getExportableData lazily wraps this object in a
 * LoanTransactionExport, and compareTo gives the entry order used when transactions are sorted.
 */
package lnn.data.account;

import bank.category.Category;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

import unnamed.AppSettings;
import unnamed.BankTransaction;
import unnamed.DefaultPanelModel;
import unnamed.Exportable;
import unnamed.KeyedObservable;
import unnamed.MonitorProvider;

public class LoanTransaction implements BankTransaction, MonitorProvider, Serializable, Comparable,
        Exportable {
    public static final long serialVersionUID = 1L;
    /**
     * Cached export view; transient, so after deserialization it is null and getExportableData
     * rebuilds it on first use.
     */
    private transient DefaultPanelModel exportableData;

    // DATA INSTANCE VARIABLES.
    public long date;
    public long interestDateMs;
    public double amount;
    public double amountAdj;
    public double estimateAdj;
    public String adjComments;
    public double statementBalance;
    public String desc;
    public Category category;
    public int sortOrder;

    // Change monitor.
    private transient KeyedObservable monitor;

    /**
     * Synchronized so concurrent first calls build only one export object; later calls return that
     * same instance, which reads this transaction's fields live.
     */
    public synchronized DefaultPanelModel getExportableData() {
        if (exportableData == null) {
            exportableData = new LoanTransactionExport(this);
        }
        return exportableData;
    }

    public LoanTransaction(long x_date, double x_amount, String x_desc, Category x_category,
            double x_statementBalance) {
        // The monitor is created first, and the fields below are assigned directly rather than
        // through setters, so construction fires no change notifications.
        initOutOfSynchMonitor();
        date = x_date;
        amount = x_amount;
        desc = x_desc;
        category = x_category;
        statementBalance = x_statementBalance;
    }

    public LoanTransaction(long x_date, double x_amount, String x_desc,
            double x_statementBalance) {
        // Delegates with a null category, so the new transaction starts unmatched according to
        // isMatched.
        this(x_date, x_amount, x_desc, null, x_statementBalance);
    }

    public LoanTransaction() {
        initOutOfSynchMonitor();
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        // The monitor field is transient and would be null after default deserialization, so a
        // fresh one is made before the saved fields are restored.
        initOutOfSynchMonitor();
        s.defaultReadObject();
        // Runs after defaultReadObject so any listener setup sees the restored field values.
        setListeners();
    }

    public void setCategoryInBatch(Category category) {
        setCategory(category, false);
    }

    public void setCategory(Category category) {
        setCategory(category, true);
    }

    /**
     * Compares categories by reference, so a distinct but equal Category object still counts as a
     * change and notifies.
     */
    private void setCategory(Category category, boolean isNotify) {
        if (this.category != category) {
            this.category = category;
            if (isNotify) {
                monitor.markGlobalChanged();
            }
        }
    }

    public Category getCategory() {
        return category;
    }

    /**
     * A transaction counts as matched exactly when it has a category.
     */
    public boolean isMatched() {
        if (category == null)
            return false;
        return true;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long x_date) {
        if (date != x_date) {
            date = x_date;
            monitor.markGlobalChanged();
        }
    }

    public long getInterestDateMs() {
        return interestDateMs;
    }

    public void setInterestDateMs(long x_interestDateMs) {
        if (interestDateMs != x_interestDateMs) {
            interestDateMs = x_interestDateMs;
            monitor.markGlobalChanged();
        }
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double x_amount) {
        // Uses primitive double inequality; since NaN never equals itself, setting NaN notifies on
        // every call.
        if (amount != x_amount) {
            amount = x_amount;
            monitor.markGlobalChanged();
        }
    }

    public double getAmountAdj() {
        return amountAdj;
    }

    public void setAmountAdj(double x_amountAdj) {
        if (amountAdj != x_amountAdj) {
            amountAdj = x_amountAdj;
            monitor.markGlobalChanged();
        }
    }

    public double getEstimateAdj() {
        return estimateAdj;
    }

    public void setEstimateAdj(double x_estimateAdj) {
        if (estimateAdj != x_estimateAdj) {
            estimateAdj = x_estimateAdj;
            monitor.markGlobalChanged();
        }
    }

    public String getAdjComments() {
        return adjComments;
    }

    public void setAdjComments(String x_adjComments) {
        if (AppSettings.isDifferent(adjComments, x_adjComments)) {
            adjComments = x_adjComments;
            monitor.markGlobalChanged();
        }
    }

    public void setStatementBalance(double statementBalance) {
        if (this.statementBalance != statementBalance) {
            this.statementBalance = statementBalance;
            monitor.markGlobalChanged();
        }
    }

    public double getStatementBalance() {
        return statementBalance;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int x_sortOrder) {
        if (sortOrder != x_sortOrder) {
            sortOrder = x_sortOrder;
            monitor.markGlobalChanged();
        }
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Matching uses the raw description unchanged, the same value getDesc returns.
     */
    public String getDescToMatch() {
        return desc;
    }

    public void setDesc(String x_desc) {
        if (AppSettings.isDifferent(desc, x_desc)) {
            desc = x_desc;
            monitor.markGlobalChanged();
        }
    }

    /**
     * Example: two entries on the same date, one a LoanInterestTransaction with sortOrder 5 and
     * the other a plain entry with sortOrder 1; the interest entry still sorts first, because that
     * test runs before sort order.
     */
    public int compareTo(Object obj) {
        // A null argument makes this transaction sort before it rather than throwing.
        if (obj == null)
            return -1;

        if (obj instanceof LoanTransaction) {
            LoanTransaction other = (LoanTransaction) obj;
            if (other == this)
                return 0;

            // Compare by dates.
            int c = ((Long) date).compareTo(((Long) other.getDate()));
            // Dates are compared as epoch milliseconds, earlier first; later keys are consulted
            // only on an exact tie.
            if (c != 0)
                return c;

            // LoanInterestTransactions are ordered first.
            if ((this instanceof LoanInterestTransaction)
                    && (!(other instanceof LoanInterestTransaction))) {
                return -1;
            } else if ((!(this instanceof LoanInterestTransaction))
                    && (other instanceof LoanInterestTransaction)) {
                return 1;
            }

            // Compare by sort order.
            c = ((Integer) sortOrder).compareTo(((Integer) other.getSortOrder()));
            if (c != 0)
                return c;

            // Try comparing by description text.
            Integer ci = compareForNulls(desc, other.getDesc());
            // A non-null result means at least one description is null; otherwise both are
            // compared case-insensitively, so "abc" and "ABD" lower-case to "abc" < "abd" and give
            // a negative result.
            if (ci != null) {
                c = ci.intValue();
            } else {
                c = desc.toLowerCase().compareTo(other.getDesc().toLowerCase());
            }
            if (c != 0)
                return c;

            // Try comparing by category.
            ci = compareForNulls(category, other.getCategory());
            // Same null handling for categories; two non-null categories defer to Category's own
            // ordering.
            if (ci != null) {
                c = ci.intValue();
            } else {
                c = category.compareTo(other.getCategory());
            }
            if (c != 0)
                return c;

            // Compare by amount.
            c = ((Double) amount).compareTo((Double) other.getAmount());
            // Double.compareTo orders -0.0 before 0.0 and treats NaN as equal to itself, unlike
            // the primitive comparison used in the setters.
            if (c != 0)
                return c;

            // Transactions that tie on every key compare as equal, in either order.
            return 0;
        } else
            throw new ClassCastException("LoanTransaction.compareTo() LoanTransaction " + this
                    + " failed for Object " + obj);
    }

    // Checks whether objects are null. Null sorts after non-null.
    private Integer compareForNulls(Object o1, Object o2) {
        // Returns 1 when only o1 is null, -1 when only o2 is null, 0 when both are null, and null
        // when both are present, which tells the caller to compare the actual values.
        Integer c = null;
        if ((o1 == null) && (o2 != null)) {
            c = new Integer(1);
        } else if ((o1 != null) && (o2 == null)) {
            c = new Integer(-1);
        } else if ((o1 == null) && (o2 == null)) {
            c = new Integer(0);
        }
        return c;
    }

    public String toString() {
        // Produces "date desc amount  category"; the category part is empty when there is none.
        return AppSettings.getDateFormat().format(new Date(date)) + " " + desc + " " + amount + "  "
                + ((category == null) ? "" : category.getName());
    }

    public void clearOutOfSynchMonitor() {
        // After this, any setter that detects a change has no monitor to notify until
        // initOutOfSynchMonitor is called again.
        monitor = null;
    }

    public void initOutOfSynchMonitor() {
        monitor = new KeyedObservable();
    }

    /**
     * Empty hook; readObject calls it once the fields are restored.
     */
    public void setListeners() {
    }

    public KeyedObservable getMonitor() {
        return monitor;
    }
}

package unnamed;

import lnn.data.account.LoanTransaction;

/**
 * One row of the loan reports, made by LoanAccountModel and shown by the ArrowTableBase tables:
 * a loan transaction with its ledger balance (the running balance after it) and, for an interest
 * transaction, its interest period, the interest estimated for that period and whether the
 * difference to the amount charged lies past the tolerance. The user's adjustments of the
 * transaction are added to the amount charged and to the estimate. A row of the daily interest
 * report has no transaction: it is one day with its balance and interest.
 */
public class InterestEntry
{
    private LoanTransaction transaction;
    private long date;
    private String description;
    private double ledgerBalance;
    private long startDate;
    private long endDate;
    private int days;
    private double estimate;
    private boolean flagged;

    /**
     * A transaction of the balance check.
     */
    public InterestEntry(LoanTransaction transaction, double ledgerBalance)
    {
        this.transaction = transaction;
        this.date = transaction.getDate();
        this.description = transaction.getDesc();
        this.ledgerBalance = ledgerBalance;
    }

    /**
     * An interest transaction of the interest check, with its period (both days included) and the
     * interest estimated for it; flagged when the difference is larger than the tolerance.
     */
    public InterestEntry(LoanTransaction transaction, double ledgerBalance, long startDate,
            long endDate, int days, double estimate, double tolerance)
    {
        this(transaction, ledgerBalance);
        this.startDate = startDate;
        this.endDate = endDate;
        this.days = days;
        this.estimate = estimate;
        this.flagged = Math.abs(getValue()) > tolerance;
    }

    /**
     * A day of the daily interest report.
     */
    public InterestEntry(long day, double balance, double interest)
    {
        this.date = day;
        this.description = "";
        this.ledgerBalance = balance;
        this.startDate = day;
        this.endDate = day;
        this.days = 1;
        this.estimate = interest;
    }

    public LoanTransaction getTransaction()
    {
        return transaction;
    }

    public LoanTransaction getSource()
    {
        return getTransaction();
    }

    public long getDate()
    {
        return date;
    }

    public String getDescription()
    {
        return description;
    }

    public long getStartDate()
    {
        return startDate;
    }

    public long getEndDate()
    {
        return endDate;
    }

    public int getDays()
    {
        return days;
    }

    /**
     * The amount of the transaction, the amount column of the balance check.
     */
    public double getBalance()
    {
        return (transaction == null) ? 0.0d : transaction.getAmount();
    }

    /**
     * The balance the user entered from the statement.
     */
    public double getStatementBalance()
    {
        return (transaction == null) ? 0.0d : transaction.getStatementBalance();
    }

    /**
     * The balance worked out from the statement's opening balance and the amounts.
     */
    public double getLedgerBalance()
    {
        return ledgerBalance;
    }

    /**
     * The interest charged plus the user's amount adjustment.
     */
    public double getAdjAmount()
    {
        return (transaction == null) ? 0.0d : transaction.getAmount() + transaction.getAmountAdj();
    }

    /**
     * The estimated interest plus the user's estimate adjustment.
     */
    public double getAdjEstimate()
    {
        return (transaction == null) ? estimate : estimate + transaction.getEstimateAdj();
    }

    /**
     * The difference between the interest charged and the estimate, both adjusted.
     */
    public double getValue()
    {
        return getAdjAmount() - getAdjEstimate();
    }

    /**
     * The user's comment on the adjustments, "" for none.
     */
    public String getNote()
    {
        return (transaction == null || transaction.getAdjComments() == null) ? "" : transaction.getAdjComments();
    }

    /**
     * True when the difference lies past the tolerance the row was made with.
     */
    public boolean isFlagged()
    {
        return flagged;
    }
}

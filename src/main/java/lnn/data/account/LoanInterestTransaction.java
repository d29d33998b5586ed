package lnn.data.account;

import unnamed.ExcludedTransaction;
import unnamed.InterestRates;
import unnamed.KeyedObservable;
import unnamed.TransferTransaction;

/**
 * The read-only row of an interest rate in the statement that holds the rate's date. Its amount is
 * 0, so running balances are not moved; it is left out of matching, date ranges and category
 * totals. It shares the rate's monitor, so a rate change reaches the statement.
 */
public class LoanInterestTransaction extends LoanTransaction implements ExcludedTransaction,
        TransferTransaction {
    private LoanInterestRate interestRate;

    public LoanInterestTransaction() {
    }

    public LoanInterestTransaction(LoanInterestRate interestRate) {
        this.interestRate = interestRate;
        date = interestRate.getDateMs();
    }

    public LoanInterestRate getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(LoanInterestRate interestRate) {
        this.interestRate = interestRate;
    }

    /**
     * The rate, as a percent.
     */
    public String getDesc() {
        return InterestRates.formatRate(interestRate);
    }

    public boolean isMatched() {
        return true;
    }

    public KeyedObservable getMonitor() {
        return interestRate == null ? super.getMonitor() : interestRate.getMonitor();
    }
}

package unnamed;

import bank.category.Category;

import java.util.Iterator;

import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanTransaction;

/**
 * Common methods used for interest rate management.
 */
public class InterestRates {

    //
    //--- Interest rate format methods ---------------------------------------
    //

    /**
     * Formats an interest rate for display
     *
     * @param rate LoanInterestRate
     * @return String
     */
    public static String formatRate(LoanInterestRate rate) {
        // A null rate is formatted as zero percent.
        double r =  (rate == null ? 0.0d : rate.getRate());
        return (AppSettings.formatPercent(r));
    }

    /**
     * Finds the interest rate effective at the given date, which is the
     * most recent rate whose effective date is on or before the date given.
     *
     * @param account LoanAccount
     * @param date long
     * @return LoanInterestRate
     */
    public static LoanInterestRate findRateAt(LoanAccount account, long date) {
        // Sorting comes first because findLatestRate stops at the first rate dated after the given
        // date. That only works when rates are in ascending date order.
        account.sortInterestRateList();
        return findLatestRate(account, date);
    }

    //
    //--- Locate a rate using a date stamp -----------------------------------
    //

    /**
     * Finds the latest rate before or at the given date.
     *
     * @param account LoanAccount
     * @param date long
     * @return LoanInterestRate
     */
    public static LoanInterestRate findLatestRate(LoanAccount account,
                                                  long date) {
        // Stays null when the list is empty or when every rate starts after the date.
        LoanInterestRate rate = null;
        for (Iterator it = account.getInterestRateList().getList().iterator();
                        it.hasNext();) {
            LoanInterestRate r = (LoanInterestRate) it.next();
            // A rate dated exactly at the given date still counts as effective. Because the list
            // is sorted, no later entry can qualify once this test fails.
            if (date < r.getDateMs())
                break;
            rate = r;
        }
        return rate;
    }

    /**
     * Computes the daily interest rate for the given date
     *
     * @param account LoanAccount
     * @param date long
     * @param rate LoanInterestRate
     * @return double
     */
    public static double dailyRate(LoanAccount account, long date,
            LoanInterestRate rate) {
        if (rate == null)
            return (0.0d);
        DaysInYear year = account.getDaysInYear();
        // A missing day count, or a count of zero, gives a daily rate of zero instead of dividing
        // by zero. For example, a rate of 5 with 365 days gives about 0.0137.
        double d = (year == null ? 0d : year.getDaysInYear(date));
        return (year == null || d == 0d ? 0.0d :
                rate.getRate() / year.getDaysInYear(date));
    }

    /**
     * Returns the starting date for interest calculation for the given
     * transaction.
     *
     * @param account LoanAccount
     * @param trx LoanTransaction
     * @return long
     */
    public static long interestStartMs(LoanAccount account,
                                       LoanTransaction trx) {
        // An interest date of zero means it is unset. The start then falls back to the transaction
        // date minus the default interest days. For 30 days that is 2,592,000,000 ms earlier. The
        // long literals keep the multiplication from overflowing int.
        return (trx.getInterestDateMs() != 0L ? trx.getInterestDateMs() :
                trx.getDate() - (account.getDefaultInterestDays() * 24L * 3600L * 1000L));
    }

    /**
     * Computes Interest for the days and at the rate given
     *
     * @param dailyRate double
     * @param days double
     * @return double
     */
    static public double interestAmount(double dailyRate, double days) {
        // For example, a daily rate of 0.0002 over 30 days gives 0.006.
        return days * dailyRate;
    }

    /**
     * Returns true if the given category is for interest charges
     * or credits.
     *
     * @param category Category
     * @return boolean
     */
    public static boolean isInterestCategory(Category category) {
        if (category == null)
            return (false);
        // Only a category whose direct parent is named exactly "INTEREST" counts. A top-level
        // category with that name does not.
        if (category.getParentCategory() == null)
            return false;
        return ("INTEREST".equals(category.getParentCategory().getName()));
    }
}

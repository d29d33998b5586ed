package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanTransaction;

/**
 * The interest engine of the loan reports. It builds InterestEntry rows for one loan account:
 * collectRows for the interest check, getRowsBetween for the balance check and buildRows for the
 * daily interest report and the refund calculator.
 * <p>
 * Balances are read off the statements: the opening balance of each statement from its start
 * date, then the running balance after each of its events (EventListUtils), in the order of the
 * statements and of their events; before the first statement the account's opening balance
 * holds. The interest of a day is the balance at the end of that day times the daily rate of
 * the rate in force that day, with the account's days in year (InterestRates). The credit
 * balance of the offset account linked to the loan counts against the loan balance at the
 * offset account's allowed percent, down to a balance of zero.
 * <p>
 * An interest transaction is one whose category's parent is INTEREST. Its period runs from the
 * account start, or from the day after the interest date of the interest transaction before it,
 * to its own interest date (InterestRates.interestStartMs), both days included. On the interest
 * date itself, only the events before the interest transaction count: balances within a day are
 * worked out in the order of the transactions.
 * <p>
 * An account that the edition's report filter (PROP_RPTFCD) does not accept gives no rows.
 */
public class LoanAccountModel
{
    private LoanAccount account;

    public LoanAccountModel(AppSettings settings, String resourceId, LoanAccount account)
    {
        ObjectFilter filter = (ObjectFilter) settings.get("PROP_RPTFCD");
        this.account = (filter == null || filter.accept(account, resourceId)) ? account : null;
    }

    /**
     * The rows of the interest check: one per interest transaction dated from startDate to
     * endDate (0 = no bound), flagged when the charged and the estimated interest differ by more
     * than the tolerance.
     */
    public Collection collectRows(long startDate, long endDate, double tolerance)
    {
        List rows = new ArrayList();
        if (account == null)
        {
            return rows;
        }
        Ledger loan = new Ledger(account);
        Ledger offset = createOffsetLedger();
        long periodStart = account.getStartDateMs();
        for (int i = 0; i < loan.events.size(); i++)
        {
            BankTransaction event = (BankTransaction) loan.events.get(i);
            if (!InterestRates.isInterestCategory(event.getCategory()))
            {
                continue;
            }
            LoanTransaction trx = (LoanTransaction) event;
            long periodEnd = InterestRates.interestStartMs(account, trx);
            double estimate = 0.0d;
            for (long day = periodStart; day <= periodEnd; day = DateUtil.nextDay(day))
            {
                estimate += interestOn(day, loan.balanceAt(day, i), offset);
            }
            if (isInRange(trx.getDate(), startDate, endDate))
            {
                int days = Math.max(0, DateUtil.daysBetween(periodStart, periodEnd) + 1);
                rows.add(new InterestEntry(trx, loan.balanceAfter(i), periodStart, periodEnd, days, estimate, tolerance));
            }
            periodStart = DateUtil.nextDay(periodEnd);
        }
        return rows;
    }

    /**
     * The rows of the balance check: every transaction dated from startDate to endDate (0 = no
     * bound) with its ledger balance.
     */
    public Collection getRowsBetween(long startDate, long endDate)
    {
        List rows = new ArrayList();
        if (account == null)
        {
            return rows;
        }
        Ledger ledger = new Ledger(account);
        for (int i = 0; i < ledger.events.size(); i++)
        {
            LoanTransaction trx = (LoanTransaction) ledger.events.get(i);
            if (isInRange(trx.getDate(), startDate, endDate))
            {
                rows.add(new InterestEntry(trx, ledger.balanceAfter(i)));
            }
        }
        return rows;
    }

    /**
     * The rows of the daily interest report: one per day from startDate to endDate (0 = the
     * first or last statement date) with the balance at the end of the day and its interest.
     */
    public Collection buildRows(long startDate, long endDate)
    {
        List rows = new ArrayList();
        if (account == null || account.getNumOfPeriods() == 0)
        {
            return rows;
        }
        Ledger loan = new Ledger(account);
        Ledger offset = createOffsetLedger();
        long[] range = PeriodUtils.getDateRange(account);
        long last = (endDate == 0) ? range[1] : endDate;
        for (long day = (startDate == 0) ? range[0] : startDate; day <= last; day = DateUtil.nextDay(day))
        {
            double balance = loan.balanceAt(day, loan.events.size());
            rows.add(new InterestEntry(day, balance, interestOn(day, balance, offset)));
        }
        return rows;
    }

    /**
     * The rows of the refund calculator: the interest check up to the end date, or up to the
     * effective date when there is no end date.
     */
    public Collection buildRows(long startDate, long endDate, double tolerance, long effectiveDate)
    {
        return collectRows(startDate, (endDate == 0) ? effectiveDate : endDate, tolerance);
    }

    /**
     * The interest of one day on the given loan balance.
     */
    private double interestOn(long day, double balance, Ledger offset)
    {
        if (offset != null)
        {
            double credit = Math.max(0.0d, offset.balanceAt(day, offset.events.size()));
            balance = Math.min(0.0d, balance + offset.percent * credit);
        }
        LoanInterestRate rate = InterestRates.findRateAt(account, day);
        return balance * InterestRates.interestAmount(InterestRates.dailyRate(account, day, rate), 1);
    }

    /**
     * The ledger of the offset account linked to the loan, or null when there is none.
     */
    private Ledger createOffsetLedger()
    {
        LoanAccount offsetAccount = account.getOffsetAccount();
        if (offsetAccount == null)
        {
            return null;
        }
        Ledger offset = new Ledger(offsetAccount);
        offset.percent = offsetAccount.getOffsetPercentAllowed();
        return offset;
    }

    private static boolean isInRange(long date, long startDate, long endDate)
    {
        return (startDate == 0 || date >= startDate) && (endDate == 0 || date <= endDate);
    }

    /**
     * The balances of one account in the order of its statements and their events: a point for
     * each statement's opening balance at its start date and one for the running balance after
     * each event.
     */
    private static class Ledger
    {
        List events = new ArrayList();
        double percent;
        private double openingBalance;
        private List points = new ArrayList();
        private List balances = new ArrayList();

        Ledger(LoanAccount account)
        {
            openingBalance = account.getOpeningBalance();
            account.sortPeriodList();
            for (Iterator i = account.getPeriodList().iterator(); i.hasNext();)
            {
                StatementPeriod statement = (StatementPeriod) i.next();
                Map running = EventListUtils.getRunningBalances(statement);
                points.add(new Point(statement.getStartDateMs(), events.size(), statement.getOpeningBalance()));
                for (Iterator j = statement.getEventList().iterator(); j.hasNext();)
                {
                    BankTransaction event = (BankTransaction) j.next();
                    double balance = EventListUtils.getBalanceFor(running, event);
                    events.add(event);
                    balances.add(new Double(balance));
                    points.add(new Point(event.getDate(), events.size(), balance));
                }
            }
        }

        /**
         * The balance at the end of the day, counting only the first count events.
         */
        double balanceAt(long day, int count)
        {
            double balance = openingBalance;
            for (Iterator i = points.iterator(); i.hasNext();)
            {
                Point point = (Point) i.next();
                if (point.date > day || point.count > count)
                {
                    break;
                }
                balance = point.balance;
            }
            return balance;
        }

        /**
         * The running balance after the event at index.
         */
        double balanceAfter(int index)
        {
            return ((Double) balances.get(index)).doubleValue();
        }
    }

    /**
     * A balance that holds from its date, once the first count events have happened.
     */
    private static class Point
    {
        long date;
        int count;
        double balance;

        Point(long date, int count, double balance)
        {
            this.date = date;
            this.count = count;
            this.balance = balance;
        }
    }
}

/*
 * Checks the loan model's rules without the window: the day count and daily rate for each day
 * type, which rate is in force on a date, the links between loans and offset accounts, which
 * statement holds each rate row, statement totals, and the order and running balances of a
 * statement's events. The helpers day, rate and statement build dated model objects from
 * dd/MM/yyyy strings. Each test builds its own accounts and lists, so no state passes from one
 * test to another.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import bank.category.Category;
import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanAccountList;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * The rules the loan jobs rest on, on the model alone.
 */
class LoanRulesTest {

    /**
     * Every fixture date goes through this one parse, so all dates compared in a test share the
     * same time base in epoch milliseconds.
     */
    static long day(String date) {
        return DateUtil.parse(date, "dd/MM/yyyy").getTime();
    }

    /**
     * The rate is not attached to anything; each test adds it to an account or a statement itself,
     * or leaves it loose.
     */
    static LoanInterestRate rate(String date, double gross) {
        LoanInterestRate r = new LoanInterestRate();
        r.setDateMs(day(date));
        r.setGrossRate(gross);
        return r;
    }

    /**
     * The statement gets no year and is not added to an account, which is enough for the tests
     * that only read its events and totals.
     */
    static LoanStatement statement(String start, String end, double opening) {
        LoanStatement s = new LoanStatement();
        s.setStartDateMs(day(start));
        s.setEndDateMs(day(end));
        s.setOpeningBalance(opening);
        return s;
    }

    @Test
    void daysInYearAndDailyRateFollowTheDayType() {
        // 2024 is a leap year and 2023 is not. Each pair in days gives the expected count for one
        // day type, leap year first: type 2 gives 366 in 2024 and 365 in 2023, and type 4 gives
        // the custom count of 300.
        long leap = day("01/03/2024");
        long plain = day("01/03/2023");
        double[][] days = { { 360, 360 }, { 365, 365 }, { 366, 365 }, { 365.25, 365.25 }, { 300, 300 } };
        LoanAccount account = new LoanAccount("a");
        LoanInterestRate r = rate("01/01/2023", 0.0732);
        for (int type = 0; type < days.length; type++) {
            // Each pass replaces the account's day type. The custom count of 300 shows up only in
            // type 4's expected values.
            account.setDaysInYear(new DaysInYear(type, 300));
            assertEquals(days[type][0], account.getDaysInYear().getDaysInYear(leap), "type " + type);
            assertEquals(days[type][1], account.getDaysInYear().getDaysInYear(plain), "type " + type);
            // The daily rate is the gross rate over the year's day count. For type 2 in 2024 that
            // is 0.0732 / 366 = 0.0002 a day.
            assertEquals(0.0732 / days[type][0], InterestRates.dailyRate(account, leap, r), 1e-12);
        }
        // No rate, or a day count of zero, gives no interest rather than a division by zero.
        assertEquals(0.0, InterestRates.dailyRate(account, leap, null));
        // Type 4 with a custom count of 0 puts zero in the divisor, so dailyRate has to return 0.0
        // rather than an infinite rate.
        account.setDaysInYear(new DaysInYear(4, 0));
        assertEquals(0.0, InterestRates.dailyRate(account, leap, r));
    }

    @Test
    void theRateInForceIsTheLatestOnOrBeforeTheDate() {
        LoanAccount account = new LoanAccount("a");
        LoanInterestRate march = rate("01/03/2024", 0.05);
        LoanInterestRate january = rate("01/01/2024", 0.04);
        // The rates are added out of date order, so findRateAt cannot depend on the order in which
        // rates were added.
        account.addInterestRate(march);
        account.addInterestRate(january);
        // Before the earliest rate no rate is in force, and the result is null.
        assertNull(InterestRates.findRateAt(account, day("31/12/2023")));
        assertSame(january, InterestRates.findRateAt(account, day("01/01/2024")));
        // 29/02 falls between the two rate dates, so January's rate still applies. Any later date,
        // such as 2030, takes the latest rate.
        assertSame(january, InterestRates.findRateAt(account, day("29/02/2024")));
        assertSame(march, InterestRates.findRateAt(account, day("01/01/2030")));
        // The rate charged is the gross rate less the discount.
        march.setDiscount(0.01);
        // 0.05 gross less the 0.01 discount is 0.04.
        assertEquals(0.04, march.getRate(), 1e-12);
        // A date may hold one rate only; the rate itself does not clash with its own date.
        List rates = account.getInterestRateList().getList();
        assertFalse(LoanUtils.hasRateOnDate(null, day("01/03/2024"), rates));
        assertTrue(LoanUtils.hasRateOnDate(march, day("01/03/2024"), rates));
    }

    @Test
    void offsetLinksStayOneToOneAndReportsLeaveOffsetAccountsOut() {
        LoanAccountList list = new LoanAccountList();
        LoanAccount loan = new LoanAccount("loan");
        LoanAccount other = new LoanAccount("other");
        LoanAccount offset = new LoanAccount("offset");
        // The flag alone makes this an offset account. The link fields are set further down.
        offset.setOffsetAccountFlag(true);
        for (LoanAccount a : new LoanAccount[] { loan, other, offset }) {
            list.addAccount(a);
        }
        List accounts = list.getAccountList().getList();
        // The account passed in is left out of both lists. For offset that leaves loan and other;
        // for loan it leaves only other, because offset is flagged.
        assertEquals(Arrays.asList(loan, other), OffsetAccountUtil.getNonOffsetAccounts(accounts, offset));
        assertEquals(Arrays.asList(other), OffsetAccountUtil.getNonOffsetAccounts(accounts, loan));
        assertEquals(Arrays.asList(offset), OffsetAccountUtil.getOffsetAccounts(accounts, loan));
        // An offset account has no offset accounts of its own, so the result is empty.
        assertTrue(OffsetAccountUtil.getOffsetAccounts(accounts, offset).isEmpty());
        ObjectFilter filter = new NonOffsetAccountFilter();
        assertFalse(filter.accept(offset));
        assertTrue(filter.accept(loan));

        // The offset account moves from loan to other: loan loses its link.
        loan.setOffsetAccount(offset);
        offset.setOffsetMasterAccount(other);
        other.setOffsetAccount(offset);
        OffsetAccountUtil.clearOffsetLinks(accounts, offset, other);
        assertNull(loan.getOffsetAccount());
        assertSame(offset, other.getOffsetAccount());
        assertSame(other, offset.getOffsetMasterAccount());

        // Deleting an account leaves no link to it behind.
        list.deleteAccount(offset);
        assertNull(other.getOffsetAccount());
        assertFalse(accounts.contains(offset));
    }

    @Test
    void rateRowsGoToTheStatementHoldingTheirDate() {
        LoanAccount account = new LoanAccount("a");
        LoanStatement first = statement("01/01/2024", "31/01/2024", -1000);
        LoanStatement second = statement("01/02/2024", "29/02/2024", -1000);
        account.addStatement(first);
        account.addStatement(second);
        LoanInterestRate r = rate("15/01/2024", 0.05);
        LoanInterestRate outside = rate("15/03/2024", 0.06);
        account.addInterestRate(r);
        account.addInterestRate(outside);
        List rates = account.getInterestRateList().getList();
        // Each rate's interest transaction goes into the statement whose start-to-end range holds
        // the rate's date. The 15/03 rate lies outside both statements, so it gets no period.
        LoanUtils.reconcileInterestRates(rates, account.getPeriodList());
        assertSame(first, r.getPeriod());
        assertTrue(first.getEventList().contains(r.getInterestTransaction()));
        assertNull(outside.getPeriod());
        // The rate row carries the rate's own date, so it sorts among the statement's transactions
        // by that date.
        assertEquals(r.getDateMs(), r.getInterestTransaction().getDate());

        // A new date moves the row; a deleted statement lets its rows go.
        r.setDateMs(day("10/02/2024"));
        LoanUtils.reconcileInterestRates(rates, account.getPeriodList());
        assertSame(second, r.getPeriod());
        assertFalse(first.getEventList().contains(r.getInterestTransaction()));
        // Once its statement is deleted, the rate is only let go at the next reconcile, and no
        // period holds it after that.
        account.deleteStatement(second);
        LoanUtils.reconcileInterestRates(rates, account.getPeriodList());
        assertNull(r.getPeriod());
        assertFalse(second.getEventList().contains(r.getInterestTransaction()));

        // Deleting a rate takes its row out of its statement.
        r.setDateMs(day("20/01/2024"));
        LoanUtils.reconcileInterestRates(rates, account.getPeriodList());
        account.deleteInterestRate(r);
        assertTrue(first.getEventList().isEmpty());
    }

    @Test
    void closingBalanceAndCountsLeaveRateRowsOut() {
        LoanStatement s = statement("01/01/2024", "31/01/2024", -1000);
        // Amounts are signed: the positive 300 is a payment and the negatives are charges. The
        // last argument is the balance after the transaction.
        s.addTransaction(new LoanTransaction(day("05/01/2024"), 300, "pay", new Category(), -700));
        s.addTransaction(new LoanTransaction(day("06/01/2024"), -20, "fee", -720));
        s.addTransaction(new LoanTransaction(day("07/01/2024"), -5, "fee", -725));
        LoanInterestRate r = rate("02/01/2024", 0.05);
        // The rate row is added as an event, not as a transaction, so it counts only among the
        // events.
        s.addEvent(r.getInterestTransaction());
        // -1000 + 300 - 20 - 5 = -725, and the rate row adds nothing. New charges are the
        // negatives, -20 - 5 = -25, and payments are the 300.
        assertEquals(-725, s.getClosingBalance(), 1e-9);
        assertEquals(-25, s.getNewCharges(), 1e-9);
        assertEquals(300, s.getPaymentsAndRefunds(), 1e-9);
        assertEquals(3, s.getNumOfTransactions());
        // Two of the three transactions count as unmatched: the fees, which were built without a
        // Category. The payment was built with one and is not counted.
        assertEquals(2, s.getNumOfUnmatchedTransactions());
        assertEquals(4, s.getNumOfEvents());
    }

    @Test
    void transactionsRunByDateThenRateRowThenSortOrderThenDescription() {
        LoanStatement s = statement("01/01/2024", "31/01/2024", -1000);
        LoanTransaction late = new LoanTransaction(day("09/01/2024"), 1, "a", 0);
        LoanTransaction second = new LoanTransaction(day("05/01/2024"), 10, "a", 0);
        second.setSortOrder(2);
        LoanTransaction firstB = new LoanTransaction(day("05/01/2024"), 100, "B", 0);
        firstB.setSortOrder(1);
        LoanTransaction firstA = new LoanTransaction(day("05/01/2024"), 1000, "a", 0);
        firstA.setSortOrder(1);
        LoanInterestRate r = rate("05/01/2024", 0.05);
        // The events are added out of order, so the order asserted below comes from the
        // statement's sorting and not from insertion.
        for (LoanTransaction t : new LoanTransaction[] { late, second, firstB, firstA, r.getInterestTransaction() }) {
            s.addTransaction(t);
        }
        Map balances = EventListUtils.getRunningBalances(s);
        // On 05/01 the rate row comes first, then sort order 1 before 2. Within sort order 1,
        // description "a" comes before "B", which plain character-code order would reverse. 09/01
        // comes last.
        assertEquals(Arrays.asList(r.getInterestTransaction(), firstA, firstB, second, late), s.getEventList());
        // The running balance starts at the opening -1000 and the rate row leaves it there. Then
        // -1000 + 1000 = 0, 0 + 100 = 100, 100 + 10 = 110 and 110 + 1 = 111.
        assertEquals(-1000, EventListUtils.getBalanceFor(balances, r.getInterestTransaction()), 1e-9);
        assertEquals(0, EventListUtils.getBalanceFor(balances, firstA), 1e-9);
        assertEquals(100, EventListUtils.getBalanceFor(balances, firstB), 1e-9);
        assertEquals(111, EventListUtils.getBalanceFor(balances, late), 1e-9);

        // Twins tie both ways; the statements' comparator puts a missing one first.
        LoanTransaction twin = new LoanTransaction(day("09/01/2024"), 1, "a", 0);
        // A transaction equal in date, amount, description and sort order compares as 0 in both
        // directions, so sorting keeps the two consistent.
        assertEquals(Arrays.asList(0, 0), Arrays.asList(late.compareTo(twin), twin.compareTo(late)));
        Object[] statements = { s, null };
        // SortOrderComparator accepts a null entry and puts it before the statement.
        Arrays.sort(statements, new SortOrderComparator());
        assertEquals(Arrays.asList(null, s), Arrays.asList(statements));
    }
}

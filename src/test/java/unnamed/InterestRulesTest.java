/*
 * Checks LoanAccountModel's interest rows against figures worked by hand. Each test builds an
 * account with statementOf, adds rates and transactions through rate and add, then asks rows for a
 * fresh model. assertRow then compares each row's period, day count and estimate, and the tests
 * also check the difference and the flag. The shared SETTINGS carries the report filter the model
 * consults. Money owed is negative, so charges and estimates are negative too.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import bank.category.Category;
import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * The interest rules of LoanAccountModel worked by hand on small data. Interest is charged
 * one day after its period (the account's interest days are 1), so a charge dated 01/04 covers
 * 01/03 to 31/03.
 */
class InterestRulesTest {
    /**
     * Transactions carrying this category are the interest charges the rows are measured against;
     * the repayments and deposits in these tests pass null instead.
     */
    static final Category INTEREST = new Category("Interest charged", new Category("INTEREST", null, true), true);
    static final AppSettings SETTINGS = new AppSettings();
    static {
        // The edition's report filter, as LoanMainFrame registers it.
        SETTINGS.put("PROP_RPTFCD", new NonOffsetAccountFilter());
    }

    /**
     * Every date in the tests and in assertRow comes through this one parse, so both sides of a
     * comparison are the same millisecond values.
     */
    static long day(String date) {
        return DateUtil.parse(date, "dd/MM/yyyy").getTime();
    }

    /**
     * The gross rate is a yearly fraction: 0.10 on a 36500 balance over a 365-day year gives 36500
     * * 0.10 / 365 = 10 a day.
     */
    static void rate(LoanAccount account, String date, double rate) {
        LoanInterestRate r = new LoanInterestRate();
        r.setDateMs(day(date));
        r.setGrossRate(rate);
        account.addInterestRate(r);
    }

    /**
     * Returns the transaction so a test can set adjustments on it after an earlier rows call.
     */
    static LoanTransaction add(LoanStatement statement, String date, double amount, Category category) {
        LoanTransaction t = new LoanTransaction(day(date), amount, "t", category, 0);
        statement.addTransaction(t);
        return t;
    }

    /**
     * A new model is built on each call, so changes made after an earlier call are seen; the copy
     * gives an indexable list.
     */
    static List<InterestEntry> rows(LoanAccount account, double tolerance) {
        return new ArrayList<InterestEntry>(new LoanAccountModel(SETTINGS, "lnn.9", account).collectRows(0, 0, tolerance));
    }

    static void assertRow(InterestEntry row, String from, String to, int days, double estimate) {
        assertEquals(day(from), row.getStartDate(), from);
        assertEquals(day(to), row.getEndDate(), to);
        assertEquals(days, row.getDays());
        assertEquals(estimate, row.getAdjEstimate(), 1e-9);
    }

    @Test
    void aRateChangeInsideAPeriodSplitsItsDaysAndTheNextPeriodStartsAfterIt() {
        LoanAccount account = new LoanAccount("loan");
        LoanStatement s = statementOf(account, "01/03/2023", 1, -36500);
        rate(account, "01/03/2023", 0.10);
        rate(account, "11/03/2023", 0.20);
        add(s, "01/04/2023", -520, INTEREST);
        // This repayment undoes the March charge, so April starts again on 36500 and accrues 20 a
        // day: 30 days make the 600 of the second row.
        add(s, "01/04/2023", 520, null);
        add(s, "01/05/2023", -600, INTEREST);
        List<InterestEntry> rows = rows(account, 0.005);
        assertEquals(2, rows.size());
        // 10 days at 10 a day, then 21 days at 20 a day.
        assertRow(rows.get(0), "01/03/2023", "31/03/2023", 31, -520);
        assertRow(rows.get(1), "01/04/2023", "30/04/2023", 30, -600);
        // Charge minus estimate: -520 - (-520) = 0, inside the 0.005 tolerance, so the row is not
        // flagged.
        assertEquals(0, rows.get(0).getValue(), 1e-9);
        assertFalse(rows.get(0).isFlagged());
    }

    @Test
    void actualDaysDivideByThe366DaysOfALeapYear() {
        LoanAccount account = new LoanAccount("loan");
        LoanStatement s = statementOf(account, "30/12/2023", 2, -73200);
        rate(account, "01/01/2023", 0.0365);
        // Charged on 03/01, one interest day after the period ends on 02/01.
        add(s, "03/01/2024", -29.24, INTEREST);
        // Two days at 73200 * 3.65% / 365 = 7.32, two at / 366 = 7.30.
        assertRow(rows(account, 0.005).get(0), "30/12/2023", "02/01/2024", 4, -29.24);
    }

    @Test
    void anOffsetAccountCountsAtItsPercentDownToAZeroBalance() {
        LoanAccount loan = new LoanAccount("loan");
        LoanStatement s = statementOf(loan, "01/03/2023", 1, -36500);
        rate(loan, "01/03/2023", 0.10);
        add(s, "01/04/2023", -180, INTEREST);
        LoanAccount offset = new LoanAccount("offset");
        // The link is set on both sides: the loan names its offset and the offset names its loan.
        offset.setOffsetAccountFlag(true);
        offset.setOffsetPercentAllowed(0.5);
        loan.setOffsetAccount(offset);
        offset.setOffsetMasterAccount(loan);
        LoanStatement o = statementOf(offset, "01/03/2023", 1, 0);
        add(o, "11/03/2023", 14600, null);
        add(o, "21/03/2023", 100000, null);
        // 10 days at 10; 10 days on 36500 - 7300 at 8; 11 days where half the offset passes the loan.
        assertRow(rows(loan, 0.005).get(0), "01/03/2023", "31/03/2023", 31, -180);
        // The edition's report filter leaves the offset account itself out of the reports.
        assertTrue(rows(offset, 0.005).isEmpty());
    }

    @Test
    void adjustmentsMoveBothSidesAndTheToleranceItselfIsNotFlagged() {
        LoanAccount account = new LoanAccount("loan");
        LoanStatement s = statementOf(account, "01/03/2023", 1, -36500);
        rate(account, "01/03/2023", 0.10);
        LoanTransaction charge = add(s, "01/04/2023", -310.5, INTEREST);
        // 31 days at 10 a day give an estimate of -310, so the difference is -310.5 - (-310) =
        // -0.5, exactly the tolerance.
        InterestEntry row = rows(account, 0.5).get(0);
        assertEquals(-0.5, row.getValue(), 1e-12);
        assertFalse(row.isFlagged());
        // Just under the difference the same row is flagged, so only a difference beyond the
        // tolerance sets the flag.
        assertTrue(rows(account, 0.49).get(0).isFlagged());
        assertEquals("", row.getNote());

        // Adjustments are added to each side: -310.5 + 0.75 and -310 + 0.25 both give -309.75,
        // leaving no difference.
        charge.setAmountAdj(0.75);
        charge.setEstimateAdj(0.25);
        charge.setAdjComments("fee in the charge");
        row = rows(account, 0.005).get(0);
        assertEquals(-309.75, row.getAdjAmount(), 1e-9);
        assertEquals(-309.75, row.getAdjEstimate(), 1e-9);
        assertEquals(0, row.getValue(), 1e-9);
        assertEquals("fee in the charge", row.getNote());
    }

    /** A statement of the account from start for three months at the given opening balance. */
    static LoanStatement statementOf(LoanAccount account, String start, int dayType, double balance) {
        account.setStartDateMs(day(start));
        account.setDaysInYear(new DaysInYear(dayType));
        // One interest day: a charge lands on the day after the period it covers.
        account.setDefaultInterestDays(1);
        LoanStatement statement = new LoanStatement();
        statement.setStartDateMs(day(start));
        // Ninety days on, 01/03/2023 runs to 30/05/2023 and takes in the May charge; the long
        // literal keeps 90 * 86400000 = 7776000000 from overflowing int.
        statement.setEndDateMs(day(start) + 90 * 86400000L);
        statement.setOpeningBalance(balance);
        account.addStatement(statement);
        return statement;
    }
}

/*
 * Opens each entry of the Reports menu through the real loan frame and reads the resulting tables
 * as text. One loan with known balances, rates and categories is built once in @BeforeAll,
 * together with an offset account linked to it. The static fields keep those fixtures for the
 * tests. The menu works on the account selected in the account table, so each test first selects
 * one through select, which also checks that the selection reached GuiObservable. text flattens a
 * table to one line per row, and red reads a cell's rendered foreground.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.allText;
import static unnamed.TestApp.button;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;
import static unnamed.TestApp.findAll;
import static unnamed.TestApp.menuItem;
import static unnamed.TestApp.run;
import static unnamed.TestApp.setText;
import static unnamed.TestApp.sync;
import static unnamed.TestApp.waitDialog;
import static unnamed.TestApp.waitWindow;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bank.category.Category;
import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * Through the real loan frame: each report of the Reports menu on a loan with two
 * statements in 2024 (a rate change inside the first interest period) and one in 2025, and an
 * offset account linked to it.
 */
class ReportsTest {
    static MainFrame frame;
    static AppSettings ctx;
    static LoanAccount loan;
    static LoanAccount offset;
    static LoanStatement february;
    static LoanStatement january2025;

    @BeforeAll
    static void start() {
        frame = TestApp.startLoan();
        ctx = frame.properties;
        // The holder is looked up under the key as stored. Its first account is the loan the
        // started frame already has.
        LoanAccountListHolder holder = (LoanAccountListHolder) ctx.get("PROP_ACCLST_HLD");
        loan = (LoanAccount) holder.getAccounts().get(0);
        run(() -> {
            loan.setName("Home loan");
            loan.setStartDateMs(day("01/01/2024"));
            loan.setOpeningBalance(-100000);
            // Day type 2 counts 366 days in 2024, so 100000 at 7.32% is 20.00 a day, the figure
            // the interest check works from.
            loan.setDaysInYear(new DaysInYear(2));
            loan.setDefaultInterestDays(1);
            // Each statement opens at the previous closing balance, and each transaction's last
            // argument is the running balance after it.
            LoanStatement january = statement(loan, "01/01/2024", "31/01/2024", 2024, -100000);
            add(january, "15/01/2024", 1000, "Repayment", "REPAYMENTS : Repayment", -99000);
            february = statement(loan, "01/02/2024", "29/02/2024", 2024, -99000);
            add(february, "01/02/2024", -458.25, "Interest", "INTEREST : Interest charged", -99458.25);
            // -99458.25 + 1000 is -98458.25, but the stated balance is -98458. The balance check
            // shows this 0.25 gap on the 15/02 row.
            add(february, "15/02/2024", 1000, "Repayment", "REPAYMENTS : Repayment", -98458);
            // This stated balance follows the ledger: -98458.25 - 277.08 = -98735.33.
            add(february, "29/02/2024", -277.08, "Interest", "INTEREST : Interest charged", -98735.33);
            january2025 = statement(loan, "01/01/2025", "31/01/2025", 2025, -98735.33);
            add(january2025, "15/01/2025", 1500, "Repayment", "REPAYMENTS : Repayment", -97235.33);
            add(january2025, "20/01/2025", -10, "Fee", "FEES : Account fee", -97245.33);
            rate("01/01/2024", 0.0732);
            rate("16/01/2024", 0.0366);
            // The reconcile places both rate rows in the January statement, which is why they
            // appear in the balance check.
            LoanUtils.reconcileInterestRates(loan.getInterestRateList().getList(), loan.getPeriodList());
            offset = new LoanAccount("Offset");
            offset.setOffsetAccountFlag(true);
            offset.setOffsetPercentAllowed(0.5);
            offset.setOffsetMasterAccount(loan);
            loan.setOffsetAccount(offset);
            // The offset account is linked both ways and added to the holder's list, so it appears
            // in the account table and can be selected.
            holder.getData().addAccount(offset);
        });
    }

    @Test
    void interestCheckShowsEachPeriodFlagsPastTheToleranceAndRefusesABadFilter() {
        ReportViewDialog dlg = open(loan, "Interest Check...");
        AbstractFilterPanel filter = (AbstractFilterPanel) dlg.presenter;
        JTable table = findAll(dlg, InterestCheckerTablePanel.class).get(0).getTable();
        // 14 days at 20.00 a day, 15/01 at 19.80, 16 days at 9.90 after the rate halves.
        assertEquals("29/02/2024|Interest|01/02/2024|28/02/2024|28|-277.08|-277.08|0.00||\n"
            + "01/02/2024|Interest|01/01/2024|31/01/2024|31|-458.25|-458.20|-0.05||\n", text(table));
        // The January row is flagged because its -0.05 difference is past the tolerance in use.
        // The February row's 0.00 is not flagged.
        assertTrue(red(table, 1, 8));
        assertFalse(red(table, 0, 8));

        // A tolerance that is not a number and a start date that cannot be parsed each bring a
        // warning that must be dismissed. Neither is applied.
        setText(filter.toleranceField, "abc");
        click(filter.refreshButton);
        click(button(waitDialog("Invalid tolerance"), "OK"));
        // A tolerance of 0.1 is above the 0.05 difference, so after the refresh the January row is
        // no longer red.
        setText(filter.toleranceField, "0.1");
        setText(filter.startDateField, "32/13/2024");
        click(filter.refreshButton);
        click(button(waitDialog("Invalid start date"), "OK"));
        // An empty start date is accepted and the report refreshes without a warning.
        setText(filter.startDateField, "");
        click(filter.refreshButton);
        sync();
        assertFalse(red(table, 1, 8));
        setText(filter.startDateField, "01/02/2024");
        // With start and end both on 01/02/2024, only one row is left.
        setText(filter.endDateField, "01/02/2024");
        click(filter.refreshButton);
        sync();
        assertEquals(1, call(() -> table.getRowCount()));
        click(button(dlg, "Close"));
    }

    @Test
    void balanceCheckSetsTheLedgerAgainstTheStatementBalance() {
        ReportViewDialog dlg = open(loan, "Balance Check...");
        JTable table = findAll(dlg, BalanceCheckerTablePanel.class).get(0).getTable();
        // Rows run newest first, so the text is cut at the first 2024 date to leave the 2025 rows
        // out. Rate rows show the rate, a 0.00 amount and an empty stated balance.
        assertEquals("29/02/2024|Interest|-277.08|-98,735.33|-98,735.33|0.00|\n"
            + "15/02/2024|Repayment|1,000.00|-98,458.00|-98,458.25|-0.25|\n"
            + "01/02/2024|Interest|-458.25|-99,458.25|-99,458.25|0.00|\n"
            + "16/01/2024|3.66%|0.00||-99,000.00||\n"
            + "15/01/2024|Repayment|1,000.00|-99,000.00|-99,000.00|0.00|\n"
            + "01/01/2024|7.32%|0.00||-100,000.00||\n", text(table).substring(text(table).indexOf("29/02/2024")));
        // With six 2024 rows at the bottom, count - 5 is the 15/02 row, which carries the -0.25
        // difference. The row above it is 29/02, which is not flagged.
        int row = table.getRowCount() - 5;
        assertTrue(red(table, row, 6));
        assertFalse(red(table, row - 1, 6));
        click(button(dlg, "Close"));
    }

    @Test
    void yearlyTotalsByCategoryAndParentAndTheComparisonOfTwoYears() {
        select(loan);
        click(menuItem(frame, "Reports", "Yearly Totals..."));
        ReportDialog totals = waitWindow(ReportDialog.class);
        JComboBox year = findAll(totals, JComboBox.class).get(0);
        run(() -> year.setSelectedItem(2024));
        JTable table = findAll(totals, JTable.class).get(0);
        // Totals are grouped by parent category: interest -458.25 - 277.08 = -735.33, and two
        // repayments of 1,000.00.
        assertEquals("INTEREST|-735.33|\nREPAYMENTS|2,000.00|\n", text(table));
        click(button(totals, "Detail"));
        sync();
        // Detail splits the totals into the full category names, and the table is refreshed in
        // place.
        assertEquals("INTEREST : Interest charged|-735.33|\nREPAYMENTS : Repayment|2,000.00|\n", text(table));
        click(button(totals, "Close"));

        click(menuItem(frame, "Reports", "Yearly Comparison..."));
        ReportFrame comparison = waitWindow(ReportFrame.class);
        pick(comparison, 2024, 2025);
        // The last column is the second year less the first: REPAYMENTS 1,500 - 2,000 = -500 and
        // INTEREST 0 - (-735.33) = 735.33. A category missing from a year shows 0.00.
        assertEquals("FEES|0.00|-10.00|-10.00|\nINTEREST|-735.33|0.00|735.33|\nREPAYMENTS|2,000.00|1,500.00|-500.00|\n",
            text(findAll(comparison, JTable.class).get(0)));
        click(button(comparison, "Detail"));
        sync();
        assertTrue(text(findAll(comparison, JTable.class).get(0)).startsWith("FEES : Account fee|0.00|-10.00|-10.00|\n"));
        click(button(comparison, "Close"));
    }

    @Test
    void periodComparisonSetsTheCategoryTotalsOfTwoStatementsSideBySide() {
        select(loan);
        click(menuItem(frame, "Reports", "Period Comparison..."));
        PeriodComparisonDialog dlg = waitWindow(PeriodComparisonDialog.class);
        pick(dlg, february, january2025);
        // The same rule applies to two statements: February against January 2025 gives REPAYMENTS
        // 1,500 - 1,000 = 500 and INTEREST 0 - (-735.33) = 735.33.
        assertEquals("FEES|0.00|-10.00|-10.00|\nINTEREST|-735.33|0.00|735.33|\nREPAYMENTS|1,000.00|1,500.00|500.00|\n",
            text(findAll(dlg, JTable.class).get(0)));
        click(button(dlg, "Close"));
    }

    @Test
    void withheldReportsShowTheEditionTextAndAnOffsetAccountOffersItsLoan() {
        // Each of the four reports shows this resource text in its dialog instead of its content.
        String withheld = AppSettings.getResourceString("p.v.o.h");
        for (String report : new String[] { "Daily Interest...", "Refund Calculator...", "Payment Plan...", "Rate Rise..." }) {
            select(loan);
            click(menuItem(frame, "Reports", report));
            Window dlg = waitWindow(ReportViewDialog.class);
            assertTrue(allText(dlg).contains(withheld), report);
            click(button(dlg, "Close"));
        }

        select(offset);
        click(menuItem(frame, "Reports", "Interest Check..."));
        // The Interest Check menu asks about the selected offset account. Answering Yes moves the
        // selection to the loan it offsets, and the report is opened for that loan.
        click(button(waitDialog("Offset account"), "Yes"));
        ReportViewDialog dlg = waitWindow(ReportViewDialog.class);
        assertSame(loan, GuiObservable.getInstance(ctx).getValue());
        assertTrue(allText(dlg).contains("Interest check: Home loan"));
        click(button(dlg, "Close"));

        // With no account selected the reports open empty.
        run(() -> LoanAccountPanel.getTable((LoanAccountPanel) ctx.get("PROP_LAP_LAP")).getTable().clearSelection());
        click(menuItem(frame, "Reports", "Interest Check..."));
        ReportViewDialog empty = waitWindow(ReportViewDialog.class);
        assertEquals(0, call(() -> findAll(empty, InterestCheckerTablePanel.class).get(0).getTable().getRowCount()));
        click(button(empty, "Close"));
        click(menuItem(frame, "Reports", "Period Comparison..."));
        click(button(waitWindow(PeriodComparisonDialog.class), "Close"));
    }

    static long day(String date) {
        return DateUtil.parse(date, "dd/MM/yyyy").getTime();
    }

    static LoanStatement statement(LoanAccount account, String start, String end, int year, double opening) {
        LoanStatement s = new LoanStatement();
        s.setStartDateMs(day(start));
        s.setEndDateMs(day(end));
        s.setYear(year);
        s.setOpeningBalance(opening);
        // The statement is added to the account here, so fixtures need no separate add step.
        account.addStatement(s);
        return s;
    }

    static void add(LoanStatement s, String date, double amount, String desc, String category, double balance) {
        // The category is found by its full display name among the frame's categories. A name that
        // is not there throws at once, so a misspelt fixture fails before any report is read.
        CategoryMaintenance categories = (CategoryMaintenance) ctx.get("PROP_21_CTGL_DMC_NM");
        for (Object c : categories.getCategoryList()) {
            if (((Category) c).getDisplayName().equals(category)) {
                s.addTransaction(new LoanTransaction(day(date), amount, desc, (Category) c, balance));
                return;
            }
        }
        throw new AssertionError("no category " + category);
    }

    static void rate(String date, double rate) {
        LoanInterestRate r = new LoanInterestRate();
        r.setDateMs(day(date));
        r.setGrossRate(rate);
        // Rates are added to the shared loan. The reconcile in start places their rows afterwards.
        loan.addInterestRate(r);
    }

    /** Selects the account in the account table, as a click on its row does. */
    static void select(LoanAccount account) {
        run(() -> {
            AccountTablePanel accounts = LoanAccountPanel.getTable((LoanAccountPanel) ctx.get("PROP_LAP_LAP"));
            for (int row = 0; row < accounts.getTable().getRowCount(); row++) {
                // Rows are matched by identity with the fixture object, not by name.
                if (accounts.getItemAt(row) == account) {
                    accounts.getTable().setRowSelectionInterval(row, row);
                }
            }
        });
        // The reports read the account from GuiObservable, so this check shows that the selection
        // reached it.
        assertSame(account, GuiObservable.getInstance(ctx).getValue());
    }

    static ReportViewDialog open(LoanAccount account, String report) {
        select(account);
        click(menuItem(frame, "Reports", report));
        return waitWindow(ReportViewDialog.class);
    }

    /** Picks the two periods compared in the header of a comparison dialog. */
    static void pick(Container dlg, Object first, Object second) {
        // The header's two combos choose the periods, either years or statements, that the
        // comparison sets side by side.
        ReportHeader header = findAll(dlg, ReportHeader.class).get(0);
        run(() -> {
            header.startCombo.setSelectedItem(first);
            header.endCombo.setSelectedItem(second);
        });
    }

    /** The table as shown, a line a row, the icon columns left out. */
    static String text(JTable table) {
        return call(() -> {
            StringBuilder b = new StringBuilder();
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int col = 0; col < table.getColumnCount(); col++) {
                    Object value = table.getValueAt(row, col);
                    if (!(value instanceof Icon)) {
                        // Every cell, an empty one included, ends with '|', so empty cells show as
                        // '||' in the expected strings.
                        b.append(value).append('|');
                    }
                }
                b.append('\n');
            }
            return b.toString();
        });
    }

    static boolean red(JTable table, int row, int col) {
        return call(() -> {
            // The selection is cleared first, so a selected row's colours cannot hide the
            // foreground set by the renderer.
            table.clearSelection();
            return Color.red.equals(table.prepareRenderer(table.getCellRenderer(row, col), row, col).getForeground());
        });
    }
}

/*
 * Checks the bank model without any window. The first test covers a statement's charge, payment
 * and closing-balance totals and its unmatched count, and shows they stay current as transactions
 * change. The second covers an account's category totals per year, at category and parent scope.
 * The two static helpers build the statements and give each transaction a category, which may be
 * null for an uncategorised row, and totals flattens category totals into name=total strings that
 * can be compared.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import bank.account.Account;
import bank.account.Statement;
import bank.account.Transaction;
import bank.category.Category;
import bank.category.totals.YearlyTotalMap;

/**
 * The rules the bank model adds, the totals of a statement and the category totals of
 * an account by year.
 */
class BankModelTest {
    /**
     * FEES and OTHER have no parent, and each other category hangs under one of them, so totals
     * can be checked per category and per parent.
     */
    static final Category FEES = new Category("FEES", null, true);
    static final Category FEE = new Category("Account fee", FEES, true);
    static final Category OTHER = new Category("OTHER", null, true);
    static final Category SHOP = new Category("Shopping", OTHER, true);
    static final Category GIFT = new Category("Gifts", OTHER, true);

    /**
     * Builds a transaction of the amount and gives it the category, which may be null to leave it
     * unmatched.
     */
    static Transaction tx(double amount, Category category) {
        Transaction t = new Transaction(0L, amount, "t");
        t.setCategory(category);
        return t;
    }

    static Statement statement(int year, double opening, Transaction... transactions) {
        Statement s = new Statement();
        s.setYear(year);
        s.setOpeningBalance(opening);
        for (Transaction t : transactions) {
            s.addTransaction(t);
        }
        return s;
    }

    @Test
    void statementTotalsFollowEveryChangeOfItsTransactions() {
        Transaction salary = tx(2600, SHOP);
        Transaction unmatched = tx(-5, null);
        // -85.5 and -5 are charges (-90.5), 2600 is a payment, so the closing balance is 1000 +
        // 2600 - 90.5 = 3509.5; the row with a null category is the one unmatched.
        Statement s = statement(2024, 1000, tx(-85.5, SHOP), salary, unmatched);
        assertEquals(-90.5, s.getNewCharges(), 1e-9);
        assertEquals(2600, s.getPaymentsAndRefunds(), 1e-9);
        assertEquals(3509.5, s.getClosingBalance(), 1e-9);
        assertEquals(1, s.getNumOfUnmatchedTransactions());

        // An edited transaction, a matched one, a deleted one and a new opening balance all
        // reach the totals worked out before.
        salary.setAmount(-100);
        // The edit is announced through the transaction's monitor before the totals are read;
        // charges then become -85.5 - 5 - 100 = -190.5.
        salary.getMonitor().notifyAllObservers();
        unmatched.setCategory(FEE);
        unmatched.getMonitor().notifyAllObservers();
        assertEquals(-190.5, s.getNewCharges(), 1e-9);
        assertEquals(0, s.getNumOfUnmatchedTransactions());
        // Deleting a row and setting the opening balance need no notification here; closing is 500
        // - 85.5 - 5 = 409.5 once the -100 row is gone.
        s.deleteTransaction(salary);
        s.setOpeningBalance(500);
        assertEquals(409.5, s.getClosingBalance(), 1e-9);
        assertEquals(Arrays.asList("Account fee=-5.0", "Shopping=-85.5"), totals(s.getCategoryTotalMap().getTotalValues(1)));
    }

    @Test
    void categoryTotalsByYearTakeOnlyThatYearsStatements() {
        Account account = new Account("Cheque");
        account.addStatement(statement(2023, 0, tx(-40, SHOP)));
        account.addStatement(statement(2024, 0, tx(-10, SHOP), tx(-20, GIFT), tx(-5, FEE)));
        account.addStatement(statement(2024, 0, tx(-30, SHOP), tx(7, null)));

        // The text of the years list must read [2023, 2024]. The two 2024 statements are merged:
        // Shopping is -10 + -30 = -40, and OTHER sums its children, -40 + -20 = -60.
        List years = new ArrayList(account.getYearlyCategoryTotalMap().getValues());
        assertEquals("[2023, 2024]", years.toString());
        YearlyTotalMap year2024 = (YearlyTotalMap) years.get(1);
        // The uncategorised total comes first; scope 1 is by category, scope 0 by parent.
        assertEquals(Arrays.asList("null=7.0", "Account fee=-5.0", "Gifts=-20.0", "Shopping=-40.0"),
            totals(year2024.getTotalValues(1)));
        assertEquals(Arrays.asList("null=7.0", "FEES=-5.0", "OTHER=-60.0"), totals(year2024.getTotalValues(0)));
        assertEquals(Arrays.asList("Shopping=-40.0"), totals(((YearlyTotalMap) years.get(0)).getTotalValues(1)));
    }

    static List<String> totals(java.util.Collection values) {
        List<String> list = new ArrayList<String>();
        for (Object o : values) {
            CategoryTotal3 total = (CategoryTotal3) o;
            // String concatenation prints a null category as "null", which is how the
            // uncategorised entry shows.
            list.add((total.getCategory() == null ? null : total.getCategory().getName()) + "=" + total.getTotal());
        }
        return list;
    }
}

/*
 * Drives the running loan application's category features through its menus and dialogs, and
 * checks the matching and deletion rules they rest on. It covers adding, editing and deleting
 * categories, parent categories and wildcards, running auto-match, and choosing a category in the
 * transaction table and the transaction dialog. One frame is started for the whole class. Its
 * category list, parent list and first loan account are fetched once from the frame's property
 * context, so every test sees what earlier tests added. Swing work is wrapped in TestApp's run and
 * call, and dialogs are awaited with waitWindow or waitDialog before their buttons are clicked.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.allText;
import static unnamed.TestApp.button;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;
import static unnamed.TestApp.find;
import static unnamed.TestApp.findAll;
import static unnamed.TestApp.menuItem;
import static unnamed.TestApp.run;
import static unnamed.TestApp.waitDialog;
import static unnamed.TestApp.waitFor;
import static unnamed.TestApp.waitWindow;

import java.awt.Window;
import java.util.GregorianCalendar;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.data.criteria.CriteriaType;
import bank.category.Category;
import bank.category.Wildcard;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * Through the real loan frame: categories, parent categories and wildcards in their
 * dialogs, auto-matching from the Categories menu, a category given in the transaction table and
 * dialog; then the rules matching and deletion rest on.
 */
class CategoriesTest {
    static MainFrame frame;
    static AppSettings ctx;
    static CategoryMaintenance categories;
    static ParentCategoryData parents;
    static LoanAccount account;
    /**
     * One fixed day in milliseconds, used as the start, end and transaction date of every
     * statement the helpers build.
     */
    static final long DAY = new GregorianCalendar(2026, 0, 15).getTimeInMillis();

    @BeforeAll
    static void start() {
        frame = TestApp.startLoan();
        ctx = frame.properties;
        // Each object is read from the frame's context by the key it is held under; the account
        // used is the first in the account list.
        categories = (CategoryMaintenance) ctx.get("PROP_21_CTGL_DMC_NM");
        parents = (ParentCategoryData) ctx.get("PROP_20_PCTGL_DMC_NM");
        account = (LoanAccount) ((AccountListProvider) ctx.get("PROP_ACCLST_HLD")).getAccounts().get(0);
    }

    @Test
    void categoriesAreAddedEditedAndDeleted() {
        MaintenanceDialog dlg = openCategories();
        CategoryListPanel panel = (CategoryListPanel) ctx.get("PROP_CMP_CP");
        click(button(panel, "Add"));
        CategoryEditDialog edit = waitWindow(CategoryEditDialog.class);
        click(button(edit, "Ok"));
        // Ok with an empty name is refused with a "Missing name" message and leaves the edit
        // dialog open, so fill can still type into it.
        click(button(waitDialog("Missing name"), "OK"));
        fill(edit, "Bank cheque", parent("FEES"));
        // Display names read "parent : name", which is how the category helper finds the new
        // category.
        Category added = category("FEES : Bank cheque");
        select(panel.getTable(), added);
        click(button(panel, "Edit"));
        fill(waitWindow(CategoryEditDialog.class), "Cheque fee", parent("OTHER"));
        assertEquals("OTHER : Cheque fee", added.getDisplayName());
        // The checkbox is found by its resource label and acts on the selected category; one click
        // must leave it excluded from totals.
        click(find(dlg, JCheckBox.class, AppSettings.getIdResourceString("bank.0", "option.include.in.total")));
        assertFalse(added.getIncludeInTotal());
        click(button(panel, "Delete"));
        click(button(waitDialog("Delete"), "Yes"));
        assertFalse(categories.getCategoryList().contains(added));
        click(button(dlg, "Close"));
    }

    @Test
    void parentCategoriesAreAddedEditedAndDeleted() {
        CategoryManagerPanel panel = openParentCategories();
        click(button(panel, "Add"));
        // Parent categories take no parent, so fill is given null and leaves the combo box alone.
        fill(waitWindow(ParentCategoryDialog.class), "INSURANCE", null);
        Category added = parents.getParentCategoryList().findCategory("INSURANCE", false);
        // The first BasePanel inside the manager panel holds the rows, and the row is selected
        // there.
        select(findAll(panel, BasePanel.class).get(0), added);
        click(button(panel, "Edit"));
        fill(waitWindow(ParentCategoryDialog.class), "COVER", null);
        assertEquals("COVER", added.getName());
        click(button(panel, "Delete"));
        click(button(waitDialog("Delete parent category"), "Yes"));
        assertFalse(parents.getParentCategoryList().contains(added));
        click(button(waitWindow(CategoryDialog.class), "Close"));
    }

    @Test
    void wildcardsAreAddedEditedAndDeleted() {
        MaintenanceDialog dlg = openCategories();
        CategoryWildcardPanel panel = (CategoryWildcardPanel) ctx.get("PROP_WP_WP");
        // Transfer has to start without wildcards: the new one then sits at index 0, and deleting
        // it leaves none.
        Category transfer = category("OTHER : Transfer");
        // The selected category is the one that Add gives the new wildcard to.
        select(((CategoryListPanel) ctx.get("PROP_CMP_CP")).getTable(), transfer);
        click(button(panel, "Add"));
        fillWildcard(waitWindow(WildcardDialog.class), 2, "Savings transfer", true);
        Wildcard w = (Wildcard) transfer.getWildcards().get(0);
        // Criteria id, pattern and match-case flag are joined into one string so that a single
        // assertion covers all three.
        assertEquals("2 Savings transfer true", w.getCriteriaId() + " " + w.getPattern() + " " + w.isMatchCase());
        select(findAll(panel, BasePanel.class).get(0), w);
        click(button(panel, "Edit"));
        fillWildcard(waitWindow(WildcardDialog.class), 1, "savings", false);
        assertEquals("1 savings false", w.getCriteriaId() + " " + w.getPattern() + " " + w.isMatchCase());
        click(button(panel, "Delete"));
        click(button(waitDialog("Delete pattern"), "Yes"));
        assertFalse(transfer.hasWildcards());
        click(button(dlg, "Close"));
    }

    @Test
    void autoMatchGivesTheSelectedStatementsTransactionsTheirWildcardsCategory() {
        LoanInterestRate rate = new LoanInterestRate();
        rate.setGrossRate(0.065);
        LoanInterestTransaction rateRow = new LoanInterestTransaction(rate);
        // The rate row goes in first, followed by three uncategorised transactions.
        LoanStatement st = statement(rateRow, "Loan repayment", "Redraw ATM", "Stamp duty");
        // Would match the rate row "6.50%", which has no "a", were rate rows not left alone.
        Wildcard noA = new Wildcard(1, "a", false);
        // Criteria 1 is "does not contain" with case ignored, so it fits any text without an "a".
        // All three descriptions contain one, so only the rate row could match it.
        run(() -> category("OTHER : Other").addWildcard(noA));
        // Auto-match works on the selected statement. Clearing the out-of-sync flag lets the last
        // check show that matching set it again.
        run(() -> SelectedStatementObserver.getInstance(ctx).setValue(st));
        run(() -> frame.adminManager.setOutOfSync(false));
        // Three, because the rate row is not counted as unmatched.
        assertEquals(3, st.getNumOfUnmatchedTransactions());
        click(menuItem(frame, "Categories", "Auto-match..."));
        ExecuteDialog dlg = waitWindow(ExecuteDialog.class);
        click(button(dlg, "Match"));
        // Match closes the dialog once it is done, and waiting for that keeps the checks after the
        // matching.
        waitFor("auto-match closed", () -> !dlg.isShowing());
        // The wildcard is removed before the checks, so a failing assertion still leaves the
        // shared category as it was for later tests.
        run(() -> category("OTHER : Other").deleteWildcard(noA));
        assertNull(rateRow.getCategory());
        assertSame(category("REPAYMENTS : Repayment"), tx(st, "Loan repayment").getCategory());
        assertSame(category("DRAWDOWNS : Redraw"), tx(st, "Redraw ATM").getCategory());
        // "Stamp duty" fits no wildcard and stays uncategorised, the one unmatched row left.
        assertNull(tx(st, "Stamp duty").getCategory());
        assertEquals(1, st.getNumOfUnmatchedTransactions());
        assertTrue(frame.adminManager.isOutOfSync());
    }

    @Test
    void aCategoryIsGivenInTheTransactionTableAndDialog() {
        LoanStatement st = statement(null, "Council rates", "Water bill");
        LoanTransaction rates = tx(st, "Council rates");
        LoanTransaction water = tx(st, "Water bill");
        MainSplitPanel main = (MainSplitPanel) frame.appPanel;
        // The tab and the selected statement are set so the transaction table lists these rows.
        run(() -> main.tabbedPane.setSelectedIndex(2));
        run(() -> SelectedStatementObserver.getInstance(ctx).setValue(st));
        LoanTransactionTable table = findAll(main.transactionPanel, LoanTransactionTable.class).get(0);
        Category government = category("FEES : Government charges");
        run(() -> {
            JTable t = table.getTable();
            table.selectRow(rates);
            // Column 3 is edited with a combo box editor; choosing the category and stopping the
            // edit commits it to the selected transaction.
            t.editCellAt(t.getSelectedRow(), 3);
            ((JComboBox) t.getEditorComponent()).setSelectedItem(government);
            // Choosing an item may already have ended the edit, so it is stopped only while the
            // table is still editing.
            if (t.isEditing()) {
                t.getCellEditor().stopCellEditing();
            }
        });
        assertSame(government, rates.getCategory());
        run(() -> table.selectRow(water));
        click(button(main.transactionPanel, "Edit Transaction..."));
        LoanTransactionDialog dlg = waitWindow(LoanTransactionDialog.class);
        Category other = category("OTHER : Other");
        // getCategoryBox gives the dialog's category combo, and Ok writes the choice to the
        // transaction.
        run(() -> LoanTransactionDialog.getCategoryBox(dlg).setSelectedItem(other));
        click(button(dlg, "Ok"));
        assertSame(other, water.getCategory());
    }

    @Test
    void eachCriteriaTypeWithAndWithoutMatchCase() {
        // The criteria ids follow this order, as the checks below show: 0 contains, 1 does not
        // contain, 2 equals.
        assertEquals("[Contains, Does not contain, Equals]", AppSettings.getCriteriaTypes().values().toString());
        assertTrue(new Wildcard(0, "FEE", false).matches("Account fee"));
        // With match case, "FEE" is not in "Account fee"; without it, the text is found.
        assertFalse(new Wildcard(0, "FEE", true).matches("Account fee"));
        assertTrue(new Wildcard(1, "FEE", true).matches("Account fee"));
        assertFalse(new Wildcard(1, "FEE", false).matches("Account fee"));
        assertTrue(new Wildcard(2, "account fee", false).matches("Account Fee"));
        assertFalse(new Wildcard(2, "account fee", true).matches("Account Fee"));
        // Equals compares the whole text, so a prefix such as "account" fails.
        assertFalse(new Wildcard(2, "account", false).matches("Account fee"));
    }

    @Test
    void theFirstMatchingCategoryInTheListOrderWinsAlsoAfterARename() {
        Category charge = new Category("Card charge", parent("OTHER"), true);
        Category transfer = new Category("Card transfer", parent("OTHER"), true);
        charge.addWildcard(new Wildcard(0, "charge", false));
        transfer.addWildcard(new Wildcard(0, "transfer", false));
        // Both wildcards match "Card transfer charge". Charge is added last yet wins, so the
        // list's own order decides, not the order of adding.
        run(() -> categories.getCategoryList().add(transfer));
        run(() -> categories.getCategoryList().add(charge));
        LoanStatement st = statement(null, "Card transfer charge");
        LoanTransaction t = tx(st, "Card transfer charge");
        WildcardMatcher matcher = (WildcardMatcher) ctx.get("PROP_AM_AM");
        // Matching runs over the shared category list with the matcher held in the context.
        run(() -> st.runAutoMatching(matcher, categories.getCategoryList(), null, 0));
        assertSame(charge, t.getCategory());
        // Renamed in the dialog, the category now sorts after "Card transfer".
        MaintenanceDialog dlg = openCategories();
        CategoryListPanel panel = (CategoryListPanel) ctx.get("PROP_CMP_CP");
        select(panel.getTable(), charge);
        click(button(panel, "Edit"));
        fill(waitWindow(CategoryEditDialog.class), "Zz card charge", parent("OTHER"));
        click(button(dlg, "Close"));
        // The category is cleared so the second run has to match the transaction afresh.
        run(() -> t.setCategory(null));
        run(() -> st.runAutoMatching(matcher, categories.getCategoryList(), null, 0));
        assertSame(transfer, t.getCategory());
    }

    @Test
    void deletingACategoryInUseMovesItsTransactionsOutOfIt() {
        Category levy = new Category("Levy", parent("FEES"), true);
        run(() -> categories.getCategoryList().add(levy));
        // Two statements, so the count in the question adds up uses across statements: two Levy
        // rows, not counting the row in another category.
        LoanStatement one = statement(null, "Levy one", "Levy kept");
        LoanStatement two = statement(null, "Levy two");
        Category other = category("OTHER : Other");
        run(() -> {
            tx(one, "Levy one").setCategory(levy);
            tx(one, "Levy kept").setCategory(other);
            tx(two, "Levy two").setCategory(levy);
        });
        MaintenanceDialog dlg = openCategories();
        CategoryListPanel panel = (CategoryListPanel) ctx.get("PROP_CMP_CP");
        select(panel.getTable(), levy);
        click(button(panel, "Delete"));
        Window question = waitDialog("Delete");
        // allText also serves as the failure message, so a mismatch shows what the dialog said.
        assertTrue(allText(question).contains("FEES : Levy is used by 2 transactions"), allText(question));
        click(button(question, "Yes"));
        click(button(dlg, "Close"));
        assertFalse(categories.getCategoryList().contains(levy));
        assertNull(tx(one, "Levy one").getCategory());
        assertNull(tx(two, "Levy two").getCategory());
        // A transaction in another category is left as it was by the deletion.
        assertSame(other, tx(one, "Levy kept").getCategory());
    }

    @Test
    void aParentCategoryInUseIsNotDeleted() {
        Category duties = new Category("DUTIES", null, true);
        run(() -> parents.getParentCategoryList().add(duties));
        // One child category ties the parent, which gives the count of 1 in the refusal.
        run(() -> categories.getCategoryList().add(new Category("Stamp", duties, true)));
        CategoryManagerPanel panel = openParentCategories();
        select(findAll(panel, BasePanel.class).get(0), duties);
        click(button(panel, "Delete"));
        Window refusal = waitDialog("Parent category in use");
        assertTrue(allText(refusal).contains("DUTIES cannot be deleted: 1 category belongs to it."), allText(refusal));
        click(button(refusal, "OK"));
        click(button(waitWindow(CategoryDialog.class), "Close"));
        assertTrue(parents.getParentCategoryList().contains(duties));
    }

    // -----------------------------------------------------------------------

    static MaintenanceDialog openCategories() {
        // Opens the Categories dialog from the menu and returns it once it shows.
        click(menuItem(frame, "Categories", "Categories..."));
        return waitWindow(MaintenanceDialog.class);
    }

    static CategoryManagerPanel openParentCategories() {
        click(menuItem(frame, "Categories", "Parent Categories..."));
        // The dialog must be showing before its panel is fetched from the context.
        waitWindow(CategoryDialog.class);
        return (CategoryManagerPanel) ctx.get("PROP_PARENT_CATEGORY_PANEL");
    }

    /** Types the name, picks the parent (category dialog only) and presses Ok. */
    static void fill(OkCancelDialog dlg, String name, Category parent) {
        // The first input field and first combo box are used. A null parent leaves the combo
        // untouched, which fillWildcard needs because its dialog's first combo holds the criteria.
        InputField field = findAll(dlg, InputField.class).get(0);
        run(() -> field.setText(name));
        if (parent != null) {
            JComboBox combo = findAll(dlg, JComboBox.class).get(0);
            run(() -> combo.setSelectedItem(parent));
        }
        click(button(dlg, "Ok"));
    }

    static void fillWildcard(WildcardDialog dlg, int criteriaId, String pattern, boolean matchCase) {
        JComboBox combo = findAll(dlg, JComboBox.class).get(0);
        JCheckBox check = findAll(dlg, JCheckBox.class).get(0);
        run(() -> {
            // Selects the entry whose criteria id equals criteriaId; if none does, the current
            // selection stays.
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (((CriteriaType) combo.getItemAt(i)).getCriteriaID() == criteriaId) {
                    combo.setSelectedIndex(i);
                }
            }
            check.setSelected(matchCase);
        });
        fill(dlg, pattern, null);
    }

    static void select(BasePanel table, Object row) {
        run(() -> table.selectRow(row));
    }

    static Category category(String displayName) {
        // An absent display name fails the test instead of returning null.
        return call(() -> {
            for (Object c : categories.getCategoryList()) {
                if (((Category) c).getDisplayName().equals(displayName)) {
                    return (Category) c;
                }
            }
            throw new AssertionError("no category " + displayName);
        });
    }

    static Category parent(String name) {
        return parents.getParentCategoryList().findCategory(name, false);
    }

    static LoanTransaction tx(LoanStatement st, String description) {
        // Returns the first transaction with the description, reading the statement's list
        // directly rather than through call.
        for (Object t : st.getEventList()) {
            if (description.equals(((LoanTransaction) t).getDesc())) {
                return (LoanTransaction) t;
            }
        }
        throw new AssertionError("no transaction " + description);
    }

    /** A new statement of the account with an optional first row and uncategorised transactions. */
    static LoanStatement statement(LoanTransaction first, String... descriptions) {
        return call(() -> {
            LoanStatement st = new LoanStatement();
            // Start and end fall on the same day, and the optional first row is added before the
            // others so it comes first.
            st.setStartDateMs(DAY);
            st.setEndDateMs(DAY);
            if (first != null) {
                st.addTransaction(first);
            }
            for (String d : descriptions) {
                st.addTransaction(new LoanTransaction(DAY, -10, d, 0));
            }
            // The statement joins the account, and firing the list's monitor tells whatever
            // watches the list that it grew.
            account.addStatement(st);
            account.getStatementList().getMonitor().fireChanged();
            return st;
        });
    }
}

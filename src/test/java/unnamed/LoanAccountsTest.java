/*
 * Runs each loan job through the real frame the way a user does: clicking buttons and menu items,
 * typing into dialog fields reached by reflection, answering message boxes, then checking the loan
 * data, the tables and whether saving is enabled. The frame, its main split panel and its settings
 * are started once and shared by every test, so accounts added by one test stay for the next; each
 * test adds its own named accounts and selects them. Swing reads and writes go through TestApp's
 * run and call, and waitFor and waitWindow block until the screen reaches the state being checked.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.button;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;
import static unnamed.TestApp.findAll;
import static unnamed.TestApp.later;
import static unnamed.TestApp.menuItem;
import static unnamed.TestApp.optionPane;
import static unnamed.TestApp.run;
import static unnamed.TestApp.setText;
import static unnamed.TestApp.text;
import static unnamed.TestApp.topDialog;
import static unnamed.TestApp.waitFor;
import static unnamed.TestApp.waitWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * Each job of the loan panels run in the real loan frame, as a user runs it.
 */
class LoanAccountsTest {
    /**
     * Set once before all tests and shared, so each test sees what earlier ones left in the file.
     */
    static MainFrame frame;
    static MainSplitPanel main;
    static AppSettings ctx;

    @BeforeAll
    static void start() {
        frame = TestApp.startLoan();
        main = (MainSplitPanel) frame.appPanel;
        ctx = frame.properties;
    }

    // ----------------------------------------------------------------- helpers

    static long day(String date) {
        return DateUtil.parse(date, "dd/MM/yyyy").getTime();
    }

    /**
     * Walks from the object's class up its superclasses and returns the first declared field with
     * that name, private or not; a name no class in the chain declares runs past Object and ends
     * in a NullPointerException.
     */
    static Object field(Object o, String name) {
        try {
            for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return f.get(o);
                    }
                }
            }
        }
        catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Types into a dialog's text component found by its field name.
     */
    static void type(Object dialog, String field, String text) {
        setText((JTextComponent) field(dialog, field), text);
    }

    static void pick(Object dialog, String field, Object item) {
        run(() -> ((JComboBox<?>) field(dialog, field)).setSelectedItem(item));
    }

    /**
     * Waiting for the dialog to close means its OK handling has run before the caller reads the
     * data.
     */
    static void okAndWait(Window d) {
        click(button(d, "Ok"));
        waitFor("dialog closed", () -> !d.isShowing());
    }

    /** Answers the message box that is showing with the button; returns its message. */
    static String answer(String buttonText) {
        // Waits for a top dialog holding an option pane, reads its message before clicking since
        // the box closes on the click, then waits until it is gone.
        waitFor("a message", () -> topDialog() != null && optionPane((Container) topDialog()) != null);
        Window box = topDialog();
        String message = call(() -> String.valueOf(optionPane((Container) box).getMessage()));
        click(button(box, buttonText));
        waitFor("message closed", () -> !box.isShowing());
        return message;
    }

    /** OK on a dialog with a bad field: the program's message, and the dialog stays open. */
    static void refused(Window d, String message) {
        click(button(d, "Ok"));
        assertEquals(message, answer("OK"));
        assertTrue(call(d::isShowing));
    }

    /** A double click on the row, which its first press selects. */
    static void doubleClick(JTable table, int row) {
        // The row is selected first, then one MOUSE_CLICKED event with a click count of 2 lands
        // two pixels inside its first cell.
        later(() -> {
            table.setRowSelectionInterval(row, row);
            Rectangle r = table.getCellRect(row, 0, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
        });
    }

    static LoanAccountListHolder holder() {
        // The account list holder is looked up in the settings under this key.
        return (LoanAccountListHolder) ctx.get("PROP_51_LACCL_DMC_NM");
    }

    /** An account put in the file, then selected in the account list. */
    static LoanAccount account(String name, String start) {
        LoanAccount a = new LoanAccount(name);
        a.setStartDateMs(day(start));
        // Added through the holder's data so the account list holds it before it is selected.
        run(() -> holder().getData().addAccount(a));
        select(a);
        return a;
    }

    static void select(LoanAccount a) {
        run(() -> LoanAccountPanel.getTable(main.leftPanel).selectRow(a));
    }

    static Object selected() {
        // The value the observable holds for these settings; the tests read it as the selected
        // account.
        return call(() -> GuiObservable.getInstance(ctx).getValue());
    }

    static LoanStatement statement(LoanAccount a, String start, String end, double opening, LoanTransaction... rows) {
        LoanStatement s = new LoanStatement();
        s.setStartDateMs(day(start));
        s.setEndDateMs(day(end));
        s.setOpeningBalance(opening);
        for (LoanTransaction t : rows) {
            s.addTransaction(t);
        }
        // The statement list's monitor is fired after the add so the panels showing statements
        // refresh.
        run(() -> {
            a.addStatement(s);
            a.getStatementList().getMonitor().fireChanged();
        });
        return s;
    }

    static void markSaved() {
        // Clearing the out-of-sync flag first lets a later saveEnabled of true show that the step
        // in between marked the file changed.
        run(() -> frame.adminManager.setOutOfSync(false));
        assertFalse(saveEnabled());
    }

    static boolean saveEnabled() {
        // The tests read whether saving is possible from the enabled state of the MA_FSA action.
        return call(() -> frame.actionManager.getAction("MA_FSA").isEnabled());
    }

    static JTable table(Container panel) {
        return findAll(panel, JTable.class).get(0);
    }

    static Object cell(JTable table, int row, int column) {
        // Values come back as the table gives them: formatted strings such as -720.00 for money,
        // numbers for counts.
        return call(() -> table.getValueAt(row, column));
    }

    // ----------------------------------------------------------------- jobs

    @Test
    void loanAccountsAreAddedEditedAndDeletedThroughTheirDialog() {
        // Every account is removed first, over a copy of the list, so the one added below is the
        // only one and sits at index 0.
        run(() -> {
            for (Object a : new ArrayList<Object>(holder().getAccounts())) {
                holder().getData().deleteAccount((LoanAccount) a);
            }
        });
        markSaved();
        click(button(main.leftPanel, "Add Loan Account..."));
        LoanAccountDialog d = waitWindow(LoanAccountDialog.class);
        // Each bad field in turn is refused with its message while the dialog stays open, then put
        // right before the next one is tried.
        type(d, "nameField", "");
        refused(d, AppSettings.getIdResourceString("lnn.1", "dlg.missing.name"));
        type(d, "nameField", "Car loan");
        type(d, "startDateField", "1 March");
        refused(d, ctx.formatIdResourceString("lnn.1", "dlg.invalid.start.date", new String[] { "(" + ctx.getDatePattern() + ")" }));
        type(d, "startDateField", "01/03/2020");
        type(d, "loanTermField", "ten");
        refused(d, AppSettings.getIdResourceString("lnn.1", "dlg.invalid.loan.term"));
        type(d, "loanTermField", "10");
        // A positive opening balance is refused; a loan's balance is owed, so it is typed
        // negative.
        type(d, "openingBalanceField", "5,000.00");
        refused(d, AppSettings.getIdResourceString("lnn.1", "dlg.positive.open.bal"));
        type(d, "openingBalanceField", "-5,000.00");
        okAndWait(d);
        LoanAccount car = (LoanAccount) holder().getAccounts().get(0);
        assertEquals(day("01/03/2020"), car.getStartDateMs());
        assertEquals(-5000, car.getOpeningBalance(), 1e-9);
        assertEquals(10, car.getLoanTerm(), 1e-9);
        assertSame(car, selected());
        assertTrue(saveEnabled());

        // Edit by a double click on its row; the edit action then shows the new name.
        markSaved();
        // Row 0 is the only account left, so the double click opens its dialog.
        doubleClick(LoanAccountPanel.getTable(main.leftPanel).getTable(), 0);
        d = waitWindow(LoanAccountDialog.class);
        type(d, "nameField", "Car loan 2");
        okAndWait(d);
        assertEquals("Car loan 2", cell(table(main.leftPanel), 0, 0));
        assertTrue(saveEnabled());
        click(button(main.leftPanel, "Edit Loan Account..."));
        LoanAccountDialog edit = waitWindow(LoanAccountDialog.class);
        assertEquals("Car loan 2", call(() -> text((Component) field(edit, "nameField"))));
        click(button(edit, "Cancel"));

        // Deleting the last account leaves none selected: the overview shows no account.
        markSaved();
        click(button(main.leftPanel, "Delete Loan Account"));
        // Confirms the delete in the message box.
        answer("Yes");
        assertTrue(holder().getAccounts().isEmpty());
        assertNull(selected());
        assertTrue(saveEnabled());
        assertFalse(TestApp.allText(main.overviewPanel).contains("Car loan"));
    }

    @Test
    void aCustomDayCountIsReadInTheUsersNumberFormat() {
        // The user's separators are saved here and restored in finally, since the other tests type
        // amounts such as -1,000.00 in the usual format.
        String thousands = ctx.getUserProperty("user.number.thousands.sp");
        String decimal = ctx.getUserProperty("user.number.decimal.sp");
        // With . for thousands and , for decimals, 364,5 reads as 364.5.
        numberFormat(".", ",");
        try {
            click(button(main.leftPanel, "Add Loan Account..."));
            LoanAccountDialog d = waitWindow(LoanAccountDialog.class);
            type(d, "nameField", "Custom days");
            type(d, "startDateField", "01/01/2024");
            type(d, "loanTermField", "25");
            // The fifth entry of the days-in-year combo is chosen before the day value is typed.
            run(() -> ((JComboBox<?>) field(d, "daysInYearCombo")).setSelectedIndex(4));
            type(d, "dayValueField", "364,5");
            okAndWait(d);
            assertEquals(364.5, ((LoanAccount) selected()).getDaysInYear().getDayValue(), 1e-9);
        }
        finally {
            numberFormat(thousands, decimal);
        }
    }

    static void numberFormat(String thousands, String decimal) {
        run(() -> {
            ctx.setUserProperty("user.number.thousands.sp", thousands);
            ctx.setUserProperty("user.number.decimal.sp", decimal);
            // The number format is rebuilt only after both separators are set.
            ctx.initNumberFormat();
        });
    }

    @Test
    void theAccountDialogWithholdsOffsetSetUpAndKeepsALinkTheFileHolds() {
        LoanAccount other = account("Loan B", "01/01/2024");
        LoanAccount savings = account("Savings", "01/01/2024");
        // The offset link is made on the data directly, since the dialog keeps its offset controls
        // disabled.
        run(() -> {
            savings.setOffsetAccountFlag(true);
            savings.setOffsetPercentAllowed(0.8);
            other.setOffsetAccount(savings);
            savings.setOffsetMasterAccount(other);
        });

        // The offset group shows the edition's text, its controls stay off, and OK keeps the link.
        select(other);
        click(button(main.leftPanel, "Edit Loan Account..."));
        LoanAccountDialog d = waitWindow(LoanAccountDialog.class);
        // The dialog's whole text is the failure message.
        assertTrue(TestApp.allText(d).contains(AppSettings.getResourceString("p.v.o.h")), TestApp.allText(d));
        assertFalse(call(((JCheckBox) field(d, "offsetCheckBox"))::isEnabled));
        assertFalse(call(((JComboBox<?>) field(d, "offsetAccountCombo"))::isEnabled));
        // OK on the dialog leaves the link on both sides and the 0.8 percent as they were.
        okAndWait(d);
        assertSame(savings, other.getOffsetAccount());
        assertSame(other, savings.getOffsetMasterAccount());
        assertEquals(0.8, savings.getOffsetPercentAllowed(), 1e-9);

        // What the facade withholds shows its text: the offset tab of the interest check.
        click(menuItem(frame, "Reports", "Interest Check..."));
        ReportViewDialog report = waitWindow(ReportViewDialog.class);
        JTabbedPane tabs = findAll(report, JTabbedPane.class).get(0);
        // The tab at index 1 is a label with the withheld text.
        assertEquals(AppSettings.getResourceString("p.v.o.h"), call(() -> ((JLabel) tabs.getComponentAt(1)).getText()));
        click(button(report, "Close"));

        // Reports leave the offset account out.
        statement(other, "01/01/2024", "31/01/2024", -1000, new LoanTransaction(day("02/01/2024"), 10, "pay", -990));
        statement(savings, "01/01/2024", "31/01/2024", 2000, new LoanTransaction(day("02/01/2024"), 10, "in", 2010));
        // The loan gives one row and the offset account none.
        assertEquals(1, new LoanAccountModel(ctx, "lnn.10", other).getRowsBetween(0, 0).size());
        assertTrue(new LoanAccountModel(ctx, "lnn.10", savings).getRowsBetween(0, 0).isEmpty());
    }

    @Test
    void statementsFollowOnFromTheLastOneAndADoubleClickShowsTheirTransactions() {
        LoanAccount a = account("Statements", "01/01/2024");
        click(menuItem(frame, "View", "Statements"));
        markSaved();
        click(button(main.statementPanel, "Add Statement..."));
        StatementDialog d = waitWindow(StatementDialog.class);
        // The first statement starts on the account's start date.
        assertEquals("01/01/2024", call(() -> text((Component) field(d, "startDateField"))));
        type(d, "endDateField", "31/01/2024");
        type(d, "yearField", "2024");
        type(d, "openBalanceField", "-1,000.00");
        okAndWait(d);
        assertTrue(saveEnabled());
        LoanStatement first = a.getLastStatement();
        // A repayment of 250 makes the closing balance -1000 + 250 = -750.
        run(() -> {
            first.addTransaction(new LoanTransaction(day("10/01/2024"), 250, "pay", -750));
            first.getTransactionList().getMonitor().fireChanged();
        });

        click(button(main.statementPanel, "Add Statement..."));
        StatementDialog next = waitWindow(StatementDialog.class);
        // The next statement starts the day after the last one ends and opens at its closing
        // balance.
        assertEquals("01/02/2024", call(() -> text((Component) field(next, "startDateField"))));
        assertEquals("-750.00", call(() -> text((Component) field(next, "openBalanceField"))));
        type(next, "endDateField", "29/02/2024");
        type(next, "yearField", "2024");
        okAndWait(next);
        LoanStatement second = a.getLastStatement();
        assertEquals(day("01/02/2024"), second.getStartDateMs());

        // Edit the selected (new) statement.
        markSaved();
        click(button(main.statementPanel, "Edit Statement..."));
        StatementDialog edit = waitWindow(StatementDialog.class);
        type(edit, "yearField", "2025");
        okAndWait(edit);
        assertEquals(2025, second.getYear());
        assertTrue(saveEnabled());

        // A double click shows the statement's transactions.
        LoanStatementTablePanel statements = LoanStatementPanel.getStatementTable(main.statementPanel);
        // The row of the first statement is its index in the account's period list.
        doubleClick(statements.getTable(), a.getPeriodList().indexOf(first));
        // Tab index 2 shows the transactions; column 2 holds the description.
        waitFor("transactions tab", () -> main.tabbedPane.getSelectedIndex() == 2);
        assertEquals("pay", cell(table(main.transactionPanel), 0, 2));

        // Deleting the last statement leaves none selected.
        click(menuItem(frame, "View", "Statements"));
        // The newer statement is deleted before the older, each selected and confirmed in turn.
        for (LoanStatement s : new LoanStatement[] { second, first }) {
            run(() -> statements.selectRow(s));
            click(button(main.statementPanel, "Delete Statement"));
            answer("Yes");
        }
        assertEquals(0, a.getNumOfStatements());
        // No statement stays selected and the transaction table is empty.
        assertNull(call(() -> SelectedStatementObserver.getInstance(ctx).getValue()));
        assertEquals(0, (int) call(table(main.transactionPanel)::getRowCount));
    }

    @Test
    void transactionsKeepRunningBalancesAndTheStatementsTotals() {
        LoanAccount a = account("Transactions", "01/01/2024");
        LoanStatement s = statement(a, "01/01/2024", "31/01/2024", -1000);
        click(menuItem(frame, "View", "Transactions"));
        // The transaction panel's first combo chooses the statement the new transactions go to.
        run(() -> findAll(main.transactionPanel, JComboBox.class).get(0).setSelectedItem(s));
        markSaved();
        click(button(main.transactionPanel, "Add Transaction..."));
        LoanTransactionDialog d = waitWindow(LoanTransactionDialog.class);
        type(d, "dateField", "10/01/2024");
        pick(d, "descriptionBox", "Repayment");
        type(d, "amountField", "300.00");
        type(d, "balanceField", "50.00");
        // A positive balance is refused; -1000 + 300 = -700 is then accepted.
        refused(d, AppSettings.getIdResourceString("lnn.5", "dlg.positive.open.bal"));
        type(d, "balanceField", "-700.00");
        okAndWait(d);
        assertTrue(saveEnabled());
        LoanTransaction pay = (LoanTransaction) s.getEventList().get(0);
        // A fee of -20 on the same date, with a statement balance of -700 - 20 = -720.
        LoanTransaction fee = new LoanTransaction(day("10/01/2024"), -20, "Fee", -720);
        run(() -> {
            s.addTransaction(fee);
            s.getTransactionList().getMonitor().fireChanged();
        });
        JTable rows = table(main.transactionPanel);
        JTable totals = table(main.statementPanel);
        // The fee comes first in the table, so its running balance is -1000 - 20 = -1,020.00; the
        // statement's closing balance in column 6 is -720.00 and column 8 reads 2.
        assertEquals("Fee", cell(rows, 0, 2));
        assertEquals("-1,020.00", cell(rows, 0, 6));
        assertEquals("-720.00", cell(totals, 0, 6));
        assertEquals(2, cell(totals, 0, 8));

        // In the table: a later sort order puts the fee after the repayment, a category matches it.
        markSaved();
        Category category = (Category) ((CategoryMaintenance) ctx.get("PROP_21_CTGL_DMC_NM")).getCategoryList().get(0);
        // Each pair is a column and the value chosen in its combo editor: column 3 takes the
        // category, column 1 the sort order 2; editing is stopped explicitly if the combo did not
        // end it.
        for (Object[] edit : new Object[][] { { 3, category }, { 1, 2 } }) {
            run(() -> {
                rows.editCellAt(0, (Integer) edit[0]);
                ((JComboBox<?>) rows.getEditorComponent()).setSelectedItem(edit[1]);
                if (rows.isEditing()) {
                    rows.getCellEditor().stopCellEditing();
                }
            });
        }
        assertEquals(2, fee.getSortOrder());
        assertSame(category, fee.getCategory());
        // Sort order 2 puts the fee after the repayment, so its running balance is -1000 + 300 -
        // 20 = -720.00, and column 8 drops to 1.
        assertEquals("-720.00", cell(rows, 1, 6));
        assertEquals(1, cell(totals, 0, 8));
        assertTrue(saveEnabled());

        // Edit by a double click, then delete: the closing balance follows.
        doubleClick(rows, 0);
        LoanTransactionDialog edit = waitWindow(LoanTransactionDialog.class);
        type(edit, "amountField", "400.00");
        // Clearing the balance field stores a statement balance of 0.
        type(edit, "balanceField", "");
        pick(edit, "categoryBox", category);
        okAndWait(edit);
        assertEquals(400, pay.getAmount(), 1e-9);
        assertEquals(0, pay.getStatementBalance(), 1e-9);
        assertSame(category, pay.getCategory());
        // -1000 + 400 - 20 = -620; deleting the fee at row 1 then leaves -1000 + 400 = -600.
        assertEquals("-620.00", cell(totals, 0, 6));
        markSaved();
        run(() -> rows.setRowSelectionInterval(1, 1));
        click(button(main.transactionPanel, "Delete Transaction"));
        answer("Yes");
        assertEquals(1, s.getNumOfTransactions());
        assertEquals("-600.00", cell(totals, 0, 6));
        assertTrue(saveEnabled());
    }

    @Test
    void interestRatesShowInTheirStatementAndCopyingListsClashingDates() {
        LoanAccount source = account("Rates from", "01/01/2024");
        // The source account gets rates on 05/01 and 15/02, to be copied later.
        for (String date : new String[] { "05/01/2024", "15/02/2024" }) {
            LoanInterestRate r = new LoanInterestRate();
            r.setDateMs(day(date));
            r.setGrossRate(0.05);
            source.addInterestRate(r);
        }
        LoanAccount a = account("Rates", "01/01/2024");
        LoanStatement s = statement(a, "01/01/2024", "31/01/2024", -1000);
        click(menuItem(frame, "View", "Interest Rates"));
        markSaved();
        click(button(main.interestRatePanel, "Add Interest Rate..."));
        InterestRateDialog d = waitWindow(InterestRateDialog.class);
        type(d, "dateField", "20/01/2024");
        // The percent text is stored as the fraction 0.06.
        type(d, "grossRateField", "6.00%");
        okAndWait(d);
        LoanInterestRate rate = (LoanInterestRate) a.getInterestRateList().getList().get(0);
        assertEquals(0.06, rate.getRate(), 1e-9);
        // A rate dated inside the statement's period adds its interest transaction to the
        // statement's events.
        assertTrue(s.getEventList().contains(rate.getInterestTransaction()));
        assertTrue(saveEnabled());

        // A new date outside the statement takes its row out.
        markSaved();
        click(button(main.interestRatePanel, "Edit Interest Rate..."));
        InterestRateDialog edit = waitWindow(InterestRateDialog.class);
        // Moving the rate to 15/02, outside the January statement, takes that event out.
        type(edit, "dateField", "15/02/2024");
        okAndWait(edit);
        assertFalse(s.getEventList().contains(rate.getInterestTransaction()));
        assertTrue(saveEnabled());

        // Copy: the clashing date is listed, the other rate is copied into the statement.
        click(button(main.interestRatePanel, "Copy Interest Rates..."));
        CopyRatesDialog copy = waitWindow(CopyRatesDialog.class);
        pick(copy, "accountCombo", source);
        // With existing rates kept, the source's 15/02 clashes with the edited rate and is listed
        // in the message; 05/01 is copied, giving two rates and one January event.
        run(() -> ((JCheckBox) field(copy, "deleteExistingCheck")).setSelected(false));
        click(button(copy, "Ok"));
        assertTrue(answer("OK").contains("15/02/2024"));
        waitFor("copy closed", () -> !copy.isShowing());
        assertEquals(2, a.getInterestRateList().size());
        assertEquals(1, s.getNumOfEvents());

        // Delete the selected rate.
        markSaved();
        // Removing row 0 leaves no January event, so the rate deleted is the copied 05/01 one and
        // the 15/02 rate stays.
        run(() -> table(main.interestRatePanel).setRowSelectionInterval(0, 0));
        click(button(main.interestRatePanel, "Delete Interest Rate"));
        answer("Yes");
        assertEquals(1, a.getInterestRateList().size());
        assertEquals(0, s.getNumOfEvents());
        assertTrue(saveEnabled());
    }

    @Test
    void theOverviewFollowsTheSelectedAccount() {
        LoanAccount a = account("Overview A", "01/01/2024");
        statement(a, "01/01/2024", "31/01/2024", -1000, new LoanTransaction(day("10/01/2024"), 250, "pay", -750));
        LoanInterestRate r = new LoanInterestRate();
        r.setDateMs(day("01/01/2024"));
        r.setGrossRate(0.05);
        a.addInterestRate(r);
        LoanAccount b = account("Overview B", "01/06/2023");
        click(menuItem(frame, "View", "Overview"));
        // Account A shows its name, the closing balance -750.00, the statement's end date and the
        // 5.00% rate.
        select(a);
        String shown = TestApp.allText(main.overviewPanel);
        assertTrue(shown.contains("Overview A") && shown.contains("-750.00") && shown.contains("31/01/2024")
            && shown.contains("5.00%"), shown);
        // B has no statements, so its name and start date show and A's balance is gone.
        select(b);
        shown = TestApp.allText(main.overviewPanel);
        assertTrue(shown.contains("Overview B") && shown.contains("01/06/2023") && !shown.contains("-750.00"), shown);
    }

    @Test
    void theAccountListIsHiddenAndShownFromTheViewMenu() {
        JMenuItem item = menuItem(frame, "View", "Loan Accounts");
        click(item);
        // Hiding moves the divider under 5 pixels and clears the menu item's check; a second click
        // brings both back.
        waitFor("list hidden", () -> main.splitPane.getDividerLocation() < 5);
        assertFalse(call(item::isSelected));
        click(item);
        waitFor("list shown", () -> main.splitPane.getDividerLocation() > 4);
        assertTrue(call(item::isSelected));
    }
}

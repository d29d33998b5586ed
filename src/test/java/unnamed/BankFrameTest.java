/*
 * Drives the bank frame end to end through its menus, dialogs and cards, one test per job, against
 * a single frame started once in start(). The tests run in their declared order and share that
 * frame, its settings and its account list, so the first test still sees the freshly started state
 * and later tests add their own accounts beside the earlier ones. Most tests build data directly
 * with the helpers at the bottom (tx, statement, account) and then check what the tables show
 * through rows. The helpers pass their Swing work to TestApp's run and call and poll with waitFor.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.button;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;
import static unnamed.TestApp.findAll;
import static unnamed.TestApp.menuItem;
import static unnamed.TestApp.run;
import static unnamed.TestApp.waitDialog;
import static unnamed.TestApp.waitFor;
import static unnamed.TestApp.waitWindow;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import bank.account.Account;
import bank.account.AccountList;
import bank.account.Statement;
import bank.account.Transaction;
import bank.category.Category;

/**
 * The jobs of the bank frame (my.BankStatementManager), one test a job through the real
 * frame, its menus and dialogs, on a clean home.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BankFrameTest {
    /**
     * Shared by every test; the accounts, statements and cards each test leaves behind stay in
     * place for the next one.
     */
    static MainFrame frame;
    static AppSettings ctx;
    static CardPanel cards;
    /**
     * Set in start(), after the frame is up, from the application's resources, because the
     * dialogs' own OK button carries that text.
     */
    static String OK;
    /**
     * The yes label from the Swing defaults, used to answer the confirmation dialogs.
     */
    static final String YES = UIManager.getString("OptionPane.yesButtonText");

    @BeforeAll
    static void start() {
        // The settings and card panel are taken from the started frame, so every test reaches the
        // same panels.
        frame = TestApp.startBank();
        ctx = frame.properties;
        cards = (CardPanel) frame.appPanel;
        OK = AppSettings.getResourceString("Ok");
    }

    @Test
    @Order(1)
    void bankWindowOpensWithItsMenusAccountListAndStatementCard() {
        assertTrue(frame instanceof MainApplication);
        // The panels are registered in the settings under these keys, and they must be the very
        // objects the card panel holds.
        assertSame(cards.accountPanel, ctx.get("PROP_AP_AP"));
        assertSame(cards.transactionPanel, ctx.get("PROP_TP_TP"));
        assertTrue(call(() -> menuItem(frame, "Reports", "Statement Comparison...").isEnabled()));
        // A fresh home shows only the default new-account row; rows(..., 1) reads just its first
        // column.
        assertEquals(List.of(AppSettings.getResourceString("new.account")), rows(table(cards.accountPanel), 1));
        assertTrue(call(cards.statementPanel::isShowing));
        // The transaction actions wait for the transaction card.
        assertFalse(call(() -> menuItem(frame, "Accounts", "Add Transaction...").isEnabled()));
    }

    /**
     * The refused empty name keeps the same dialog open, which is why add is filled again and
     * reused rather than reopened.
     */
    @Test
    @Order(2)
    void accountsAreAddedEditedAndDeletedAndAnEmptyNameIsRefused() {
        click(menuItem(frame, "Accounts", "Add Account..."));
        AccountDialog add = waitWindow(AccountDialog.class);
        fill(add, "", "First Bank");
        click(button(add, OK));
        // The refusal is a message box, closed with the option pane's own OK text, not the
        // dialog's OK.
        click(button(waitDialog(AppSettings.getIdResourceString("bank.13", "dlg.missing.name.title")),
            UIManager.getString("OptionPane.okButtonText")));
        fill(add, "Savings", "First Bank");
        click(button(add, OK));
        // The added account becomes the selected one, so polling the selection shows that the add
        // finished.
        waitFor("account added", () -> "Savings".equals(String.valueOf(cards.accountPanel.getSelectedAccount())));
        Account savings = cards.accountPanel.getSelectedAccount();
        assertEquals("First Bank", savings.getBankName());

        click(menuItem(frame, "Accounts", "Edit Account..."));
        AccountDialog edit = waitWindow(AccountDialog.class);
        fill(edit, "Holiday savings", "First Bank");
        click(button(edit, OK));
        waitFor("account renamed", () -> rows(table(cards.accountPanel), 1).contains("Holiday savings"));
        // The new name also has to reach the statement card.
        assertTrue(TestApp.allText(cards.statementPanel).contains("Holiday savings"));

        click(menuItem(frame, "Accounts", "Delete Account"));
        click(button(waitDialog(AppSettings.getIdResourceString("bank.12", "dlg.confirm.delete.title")), YES));
        waitFor("account deleted", () -> !accounts().contains(savings));
        assertFalse(rows(table(cards.accountPanel), 1).contains("Holiday savings"));
    }

    @Test
    @Order(3)
    void statementsShowTheirTransactionsWithCategoryTotalsBeside() {
        // The new account has no statements yet and is already selected.
        Account account = account("Cheque");
        // Without a statement there is nothing to add transactions to.
        click(menuItem(frame, "View", "Transactions"));
        assertFalse(call(() -> menuItem(frame, "Accounts", "Add Transaction...").isEnabled()));
        click(menuItem(frame, "View", "Statements"));
        click(button(cards.statementPanel, AppSettings.getIdResourceString("bank.14", "add.txt")));
        BankStatementDialog dialog = waitWindow(BankStatementDialog.class);
        // The fourth value is the opening balance: the closing balance checked below is 1000 +
        // 2500 - 85.50 = 3414.5.
        fill(dialog, "01/01/2024", "31/01/2024", "2024", "1000");
        click(button(dialog, OK));
        waitFor("statement added", () -> account.getNumOfStatements() == 1);
        Statement statement = (Statement) account.getStatementList().get(0);
        JTable statements = table(cards.statementPanel);
        run(() -> statements.setRowSelectionInterval(0, 0));
        // A double click on the first cell opens the selected statement in the transaction card.
        doubleClick(statements);
        waitFor("transaction card", cards.transactionPanel::isShowing);

        addTransaction("05/01/2024", "Grocery store", "-85.50", "Other");
        addTransaction("15/01/2024", "Salary", "2600", "Interest adjustment");
        addTransaction("20/01/2024", "Grocery store", "-40.25", "Other");
        JTable transactions = findAll(cards.transactionPanel, JTable.class).get(0);
        JTable totals = findAll(cards.transactionPanel, JTable.class).get(1);
        // Totals group by category as "PARENT : Category": Other is -85.50 + -40.25 = -125.75.
        assertEquals(List.of("INTEREST : Interest adjustment|2,600.00", "OTHER : Other|-125.75"), rows(totals, 2));

        // The rows are by date, so row 1 is the salary (edited to 2500) and row 2 the second
        // grocery payment (deleted).
        run(() -> transactions.setRowSelectionInterval(1, 1));
        click(menuItem(frame, "Accounts", "Edit Transaction..."));
        TransactionEditDialog edit = waitWindow(TransactionEditDialog.class);
        // The second input field is the amount, as in addTransaction.
        run(() -> findAll(edit, InputField.class).get(1).setText("2500"));
        click(button(edit, OK));
        run(() -> transactions.setRowSelectionInterval(2, 2));
        click(menuItem(frame, "Accounts", "Delete Transaction"));
        click(button(waitDialog(AppSettings.getIdResourceString("bank.16", "dlg.confirm.delete.title")), YES));
        waitFor("transaction deleted", () -> statement.getNumOfTransactions() == 2);
        assertEquals(List.of("INTEREST : Interest adjustment|2,500.00", "OTHER : Other|-85.50"), rows(totals, 2));
        assertEquals(3414.5, statement.getClosingBalance(), 1e-9);

        // The summary view totals by parent category, the detail view by category.
        click(button(cards.transactionPanel, "Parent Categories"));
        assertEquals(List.of("INTEREST|2,500.00", "OTHER|-85.50"), rows(totals, 2));
        click(button(cards.transactionPanel, "Categories"));
        assertEquals(2, (int) call(totals::getRowCount));
        // Once a statement is open, adding transactions is enabled.
        assertTrue(call(() -> menuItem(frame, "Accounts", "Add Transaction...").isEnabled()));
    }

    /**
     * The January statement's grocery payment, filed under Other, is what auto-match copies to the
     * matching February row.
     */
    @Test
    @Order(4)
    void aStatementFileIsImportedThenAutoMatchedFromTheEarlierStatement(@TempDir File dir) throws Exception {
        Statement feb = statement("01/02/2024", "29/02/2024", 2024);
        account("Import", statement("01/01/2024", "31/01/2024", 2024, tx("05/01/2024", "Grocery store", -85.5, "Other")), feb);
        File file = new File(dir, "feb.csv");
        // The salary row is dated in March, outside the February statement.
        Files.writeString(file.toPath(), "Date,Description,Amount\n12/02/2024,Grocery store,-30.10\n"
            + "14/02/2024,Petrol station,-55.00\n02/03/2024,Salary,2600.00\n");

        click(menuItem(frame, "File", "Import..."));
        AutoMatchDialog dialog = waitWindow(AutoMatchDialog.class);
        run(() -> {
            findAll(dialog, JComboBox.class).get(0).setSelectedItem(feb);
            findAll(dialog, TransactionImportPanel.class).get(0).getPathField().setText(file.getPath());
        });
        click(button(dialog, ctx.getIdResourceString("bank.4", "execute")));
        StatementImportPanel wizard = waitWindow(StatementImportPanel.class);
        // Start row, then the file column of the amount, the date and the description.
        for (String value : new String[] { "2", "3", "1", "2" }) {
            InputField field = call(() -> findAll(wizard.getCurrentStep(), InputField.class).get(0));
            run(() -> {
                field.setText(value);
                // Fires the field's action as Enter would, so the step takes the typed value
                // before Next is pressed.
                field.postActionEvent();
            });
            click(wizard.nextButton);
        }
        click(wizard.finishButton);
        // After the out-of-range prompt is answered with yes, only the two February rows end up in
        // the statement.
        click(button(waitDialog(ctx.getIdResourceString("bank.4", "dlg.date.range.title")), YES));
        // Agreeing to auto-match opens the match dialog, which is pointed at the February
        // statement again.
        click(button(waitDialog(ctx.getIdResourceString("bank.4", "auto.match.title")), YES));
        ExecuteDialog match = waitWindow(ExecuteDialog.class);
        run(() -> findAll(match, JComboBox.class).get(0).setSelectedItem(feb));
        click(button(match, ctx.getIdResourceString("bank.5", "execute")));

        // Petrol station has no earlier description to match, so exactly one row stays unmatched.
        waitFor("matched", () -> feb.getNumOfUnmatchedTransactions() == 1);
        List<Transaction> imported = feb.getTransactionList();
        assertEquals(2, imported.size());
        assertEquals(-30.1, imported.get(0).getAmount(), 1e-9);
        assertSame(category("Other"), imported.get(0).getCategory());
        assertEquals("Petrol station", imported.get(1).getDesc());
    }

    /**
     * Only the selected account feeds the reports: account("Reports") selects it over the accounts
     * the earlier tests left behind.
     */
    @Test
    @Order(5)
    void yearlyComparisonYearlyTotalsAndStatementComparisonOfTheAccount() {
        Statement jan23 = statement("01/01/2023", "31/01/2023", 2023, tx("05/01/2023", "Fee", -4, "Account fee"),
            tx("09/01/2023", "Shop", -50, "Other"));
        Statement jan24 = statement("01/01/2024", "31/01/2024", 2024, tx("05/01/2024", "Fee", -5, "Account fee"));
        Statement feb24 = statement("01/02/2024", "29/02/2024", 2024, tx("05/02/2024", "Fee", -6, "Account fee"));
        account("Reports", jan23, jan24, feb24);

        click(menuItem(frame, "Reports", "Yearly Comparison..."));
        AccountSummaryDialog yearly = waitWindow(AccountSummaryDialog.class);
        compare(yearly, "2023", "2024");
        // 2023 fees are -4; 2024 fees are -5 + -6 = -11; Other appears only in 2023, so 2024 shows
        // 0.00.
        assertEquals(List.of("FEES|-4.00|-11.00", "OTHER|-50.00|0.00"), rows(table(yearly), 3));
        click(button(yearly, "Detail"));
        assertEquals(List.of("FEES : Account fee|-4.00|-11.00", "OTHER : Other|-50.00|0.00"), rows(table(yearly), 3));
        click(button(yearly, "Close"));

        click(menuItem(frame, "Reports", "Yearly Totals..."));
        AccountTotalsDialog totals = waitWindow(AccountTotalsDialog.class);
        JComboBox years = findAll(totals, JComboBox.class).get(0);
        // Index 0 is 2023 and index 1 is 2024, as the expected totals show.
        run(() -> years.setSelectedIndex(0));
        assertEquals(List.of("FEES|-4.00", "OTHER|-50.00"), rows(table(totals), 2));
        run(() -> years.setSelectedIndex(1));
        assertEquals(List.of("FEES|-11.00"), rows(table(totals), 2));
        click(button(totals, "Close"));

        click(menuItem(frame, "Reports", "Statement Comparison..."));
        StatementComparisonDialog statements = waitWindow(StatementComparisonDialog.class);
        // Statements are picked by their shown text, so the combo items must have the same
        // toString as these statements.
        compare(statements, jan24.toString(), feb24.toString());
        assertEquals(List.of("FEES|-5.00|-6.00"), rows(table(statements), 3));
        click(button(statements, "Close"));
    }

    @Test
    @Order(6)
    void bankDataIsSavedToAFileAndOpenedAgain(@TempDir File dir) {
        Account account = account("Offset", statement("01/03/2024", "31/03/2024", 2024,
            tx("04/03/2024", "Fee", -5, "Account fee")));
        File file = new File(dir, "bank.hlm");
        click(menuItem(frame, "File", "Save As..."));
        choose(file);
        // Saving both clears the modified flag and writes a non-empty file; waiting on both avoids
        // reading a half-written file.
        waitFor("saved", () -> !frame.adminManager.isModified() && file.length() > 0);
        click(menuItem(frame, "File", "New"));
        waitFor("new data", () -> !accounts().contains(account));
        // New puts the account list back to the single default row.
        assertEquals(List.of(AppSettings.getResourceString("new.account")), rows(table(cards.accountPanel), 1));

        click(menuItem(frame, "File", "Open..."));
        choose(file);
        waitFor("opened", () -> rows(table(cards.accountPanel), 1).contains("Offset"));
        Account opened = (Account) accounts().stream().filter(a -> "Offset".equals(a.toString())).findFirst().get();
        Transaction fee = (Transaction) ((Statement) opened.getStatementList().get(0)).getTransactionList().get(0);
        assertEquals(-5, fee.getAmount(), 1e-9);
        // The transaction's category is the one in the opened category list.
        assertSame(category("Account fee"), fee.getCategory());
    }

    @Test
    @Order(7)
    void theSelectedAccountsTransactionsAreExportedToCsv(@TempDir File dir) throws Exception {
        account("Export", statement("01/04/2024", "30/04/2024", 2024,
            tx("02/04/2024", "Fee", -5, "Account fee"), tx("03/04/2024", "Refund", 12.5, "Account fee")));
        click(menuItem(frame, "File", "Export", "CSV..."));
        // The chosen name has no extension; the export writes bank.csv beside it.
        choose(new File(dir, "bank"));
        File csv = new File(dir, "bank.csv");
        waitFor("csv", () -> csv.length() > 0);
        String fee = "\"" + category("Account fee") + "\"";
        // Date is unquoted, while description, category (as its text) and amount (two decimals)
        // are quoted.
        assertEquals(List.of("Date,Description,Category,Amount", "02/04/2024,\"Fee\"," + fee + ",\"-5.00\"",
            "03/04/2024,\"Refund\"," + fee + ",\"12.50\""), Files.readAllLines(csv.toPath()));
    }

    static AccountList accounts() {
        // The account list comes from the model the frame registers in the settings.
        return ((AccountListModel) ctx.get("PROP_50_ACCL_DMC_NM")).getAccountList();
    }

    static Category category(String name) {
        // Linear search by name over the current category list; after an Open this is the opened
        // list.
        for (Object c : ((CategoryMaintenance) ctx.get("PROP_21_CTGL_DMC_NM")).getCategoryList()) {
            if (name.equals(((Category) c).getName())) {
                return (Category) c;
            }
        }
        // A missing category fails the test with its name.
        throw new AssertionError(name);
    }

    static long day(String date) {
        // Parses with the application's own date format, so the dates in these tests must be in
        // that format; returns epoch milliseconds.
        return call(() -> AppSettings.getDateFormat().parse(date).getTime());
    }

    static Transaction tx(String date, String desc, double amount, String category) {
        // Built directly, not through the edit dialog, and tied to the current category list.
        Transaction t = new Transaction(day(date), amount, desc);
        t.setCategory(category(category));
        return t;
    }

    /**
     * Builds a statement that belongs to no account yet; account() attaches it.
     */
    static Statement statement(String start, String end, int year, Transaction... transactions) {
        Statement s = new Statement();
        s.setStartDateMs(day(start));
        s.setEndDateMs(day(end));
        s.setYear(year);
        for (Transaction t : transactions) {
            s.addTransaction(t);
        }
        return s;
    }

    /** Adds the account as AccountPanel does and selects its row. */
    static Account account(String name, Statement... statements) {
        Account account = new Account(name);
        for (Statement s : statements) {
            account.addStatement(s);
        }
        // The row is then found by name in the first column, so the name must be shown there or
        // the selection gets row -1.
        run(() -> accounts().add(account));
        JTable table = table(cards.accountPanel);
        int row = rows(table, 1).indexOf(name);
        run(() -> table.setRowSelectionInterval(row, row));
        // Waits until the panel reports the new account as selected, so the menus act on it.
        waitFor("account selected", () -> cards.accountPanel.getSelectedAccount() == account);
        return account;
    }

    static void addTransaction(String date, String desc, String amount, String category) {
        click(menuItem(frame, "Accounts", "Add Transaction..."));
        TransactionEditDialog dialog = waitWindow(TransactionEditDialog.class);
        run(() -> {
            findAll(dialog, InputField.class).get(0).setText(date);
            findAll(dialog, InputField.class).get(1).setText(amount);
            // The description is chosen in the first combo and the category object in the second.
            findAll(dialog, JComboBox.class).get(0).setSelectedItem(desc);
            findAll(dialog, JComboBox.class).get(1).setSelectedItem(category(category));
        });
        click(button(dialog, OK));
        // Waiting for the close keeps the next waitWindow from finding this dialog again.
        waitFor("dialog closed", () -> !dialog.isShowing());
    }

    /** Types the values into the dialog's text fields in order. */
    static void fill(Container dialog, String... values) {
        run(() -> {
            // The i-th input field in component order gets values[i]; any fields after the last
            // value are left as they are.
            for (int i = 0; i < values.length; i++) {
                findAll(dialog, InputField.class).get(i).setText(values[i]);
            }
        });
    }

    /** Picks the two periods a comparison report compares, by their shown text. */
    static void compare(Container report, String first, String second) {
        List<JComboBox> combos = findAll(report, JComboBox.class);
        run(() -> {
            for (int i = 0; i < 2; i++) {
                JComboBox combo = combos.get(i);
                for (int j = 0; j < combo.getItemCount(); j++) {
                    // Combo 0 gets first and combo 1 gets second, matched by item text; if no item
                    // matches, the selection stays as it was.
                    if (combo.getItemAt(j).toString().equals(i == 0 ? first : second)) {
                        combo.setSelectedIndex(j);
                    }
                }
            }
        });
    }

    static void choose(File file) {
        // The application's shared chooser, registered under this key; approveSelection acts as
        // the approve button would.
        JFileChooser chooser = (JFileChooser) ctx.get("PROP_ADM_FC");
        waitFor("file chooser", chooser::isShowing);
        run(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    static void doubleClick(JTable table) {
        run(() -> {
            Rectangle cell = table.getCellRect(0, 0, true);
            // A single MOUSE_CLICKED event with a click count of 2, two pixels inside cell (0, 0),
            // sent straight to the table.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
        });
    }

    static JTable table(Container root) {
        // The first table in component order; in the transaction card that is the transaction
        // list, not the totals.
        return call(() -> findAll(root, JTable.class).get(0));
    }

    /** The rows of the table as shown, the first columns joined by "|". */
    static List<String> rows(JTable table, int columns) {
        return call(() -> {
            List<String> rows = new ArrayList<String>();
            for (int r = 0; r < table.getRowCount(); r++) {
                StringBuilder row = new StringBuilder();
                for (int c = 0; c < columns; c++) {
                    // Values come from getValueAt in view order; the first column gets no
                    // separator in front.
                    row.append(c == 0 ? "" : "|").append(table.getValueAt(r, c));
                }
                rows.add(row.toString());
            }
            return rows;
        });
    }
}

/*
 * Imports statement text files into a loan account through the real File > Import dialog and the
 * StatementImportPanel wizard. The tests type into each step's fields, click its buttons, then
 * read the statements' transactions back. The four ordered tests share one frame, its account and
 * the saved import settings: the first stores the comma delimiter, start row and column order that
 * later imports start from, and each ordered test begins by replacing the account's statements.
 * The tests without an order call CsvSettings, DelimitedTableReader, DatePatternFormat and
 * LoanTransactionTableModel directly. Helpers at the end build statements, temporary files under
 * TestApp.home() and UTC midnight times.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.button;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;
import static unnamed.TestApp.findAll;
import static unnamed.TestApp.run;
import static unnamed.TestApp.waitDialog;
import static unnamed.TestApp.waitWindow;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.WindowEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.UIManager;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Statement files imported through File > Import and the wizard of the real loan frame,
 * one test a job in the order a user meets them (the first import runs on a clean home), then the
 * rules the import rests on.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ImportWizardTest {
    static MainFrame frame;
    static AppSettings ctx;
    /**
     * The account the tests change in place (statements, rates and the offset flag), so each test
     * sets up the statements it needs.
     */
    static LoanAccount account;
    /**
     * Button texts of the look and feel's option panes, used to answer the confirmation prompts.
     */
    static final String YES = UIManager.getString("OptionPane.yesButtonText");
    static final String NO = UIManager.getString("OptionPane.noButtonText");

    @BeforeAll
    static void start() {
        frame = TestApp.startLoan();
        ctx = frame.properties;
        account = (LoanAccount) GuiObservable.getInstance(ctx).getGuiData();
    }

    @Test
    @Order(1)
    void commaFileWithHeaderAndOwnColumnOrderIsImportedAndItsSettingsKept() throws Exception {
        LoanStatement jan = statements("01/01/2024", "31/01/2024")[0];
        // In this file the columns are Date, Description, Balance, Amount, so the column steps
        // below give 4 to amount, 1 to date, 2 to description and 3 to balance.
        StatementImportPanel w = openWizard(jan, file("Date,Description,Balance,Amount\n05/01/2024,Repayment,-198500.00,1500.00\n"
            + "15/01/2024,Interest charged,-199600.00,-1100.00\n25/01/2024,Account fee,,-10.00\n"), true);
        // First import: comma, start row 1, the header is row 1.
        assertTrue(call(() -> button((Container) w.getCurrentStep(), "Comma").isSelected()));
        assertEquals(List.of("1", "Date", "Description", "Balance", "Amount"), w.getRows().get(0));
        // After start row 2 the first listed row is the file's second line; each row still begins
        // with its line number, so file column 1 is element 1.
        startRow(w, 2);
        assertEquals(List.of("2", "05/01/2024", "Repayment", "-198500.00", "1500.00"), w.getRows().get(0));

        click(w.nextButton);
        assertTrue(TestApp.allText((Container) call(w::getCurrentStep)).contains("Amount of the Transaction"));
        // The column steps come in the order amount, date, description, balance, as the positions
        // saved at the end of this test show.
        type(w, "4", true);
        click(w.nextButton);
        type(w, "1", true);
        click(w.nextButton);
        // Typed and left at once: the focus loss comes after the summary was shown.
        InputField description = field(w);
        type(w, "2", false);
        click(w.lastButton);
        // The description's typed 2 has not been taken yet, so the summary still reports an
        // unspecified column and Finish stays off.
        assertFalse(call(w.finishButton::isEnabled));
        assertTrue(w.getMessage().contains("File column number not specified."), w.getMessage());
        // Calling the listeners takes the typed value, after which Finish turns on.
        run(() -> focusLost(description));
        assertTrue(call(w.finishButton::isEnabled), w.getMessage());
        // Previous from the summary returns to the last column step, the balance, which Last
        // skipped.
        click(w.previousButton);
        type(w, "3", true);
        click(w.nextButton);
        JTable sample = findAll(w.getTable(), JTable.class).get(0);
        // Three sample rows: the three data lines left after start row 2 skips the header.
        assertEquals(3, (int) call(sample::getRowCount));
        assertEquals("4: Amount", call(() -> sample.getColumnName(4)));
        assertTrue(call(w.finishButton::isEnabled), w.getMessage());
        click(w.finishButton);

        List<LoanTransaction> tx = transactions(jan);
        assertEquals(3, tx.size());
        assertEquals(day("05/01/2024"), tx.get(0).getDate());
        assertEquals("Interest charged", tx.get(1).getDesc());
        assertEquals(-1100.0, tx.get(1).getAmount());
        assertEquals(-199600.0, tx.get(1).getStatementBalance());
        // No balance on that row: the empty cell keeps its column.
        assertEquals(-10.0, tx.get(2).getAmount());
        // The empty balance cell is read as 0.0.
        assertEquals(0.0, tx.get(2).getStatementBalance());
        // The next import starts from these settings.
        CsvSettings csv = new CsvSettings(ctx, "bank.4");
        assertEquals(2, csv.getStartRow());
        // Delimiter index 0 is the comma: the reader test below clears it and "r,s" then stays
        // whole.
        assertTrue(csv.hasDelimiter(0));
        // The positions are read back under the same key in step order: amount 4, date 1,
        // description 2, balance 3.
        assertArrayEquals(new int[] { 4, 1, 2, 3 }, call(() -> new LoanTransactionTableModel(ctx, "bank.4")).getColumnPositions());
    }

    @Test
    @Order(2)
    void badDatesAndAmountsHoldTheImportBack() throws Exception {
        LoanStatement jan = statements("01/01/2024", "31/01/2024")[0];
        StatementImportPanel w = openWizard(jan, file("Date,Description,Balance,Amount\n32/01/2024,Interest,-199600.00,-1100.00\n"
            + "05/01/2024,Repayment,-198500.00,1500.00\n25/01/2024,Fee,-199610.00,ten\n30/02/2024,Extra,-199110.00,500.00\n"), true);
        delimiters(w, true, false);
        startRow(w, 2);
        mapColumns(w, 4, 1, 2, 3);
        // The summary checks the first row: its date error is listed and Finish stays off.
        assertFalse(call(w.finishButton::isEnabled));
        assertTrue(w.getMessage().contains("Date of the Transaction"), w.getMessage());
        assertTrue(w.getMessage().contains("The date filter is invalid for the specified column number."), w.getMessage());

        click(w.firstButton);
        // Start row 3 skips the day-32 line, so the summary's first row is valid and Finish can be
        // clicked, leaving the other lines to the full check.
        startRow(w, 3);
        click(w.lastButton);
        click(w.finishButton);
        // Finish checks every row: nothing is loaded, the wizard stays open with the count and the
        // failing cells.
        assertTrue(call(w::isShowing));
        // The two values are the amount "ten" and the date 30 February.
        assertTrue(w.getMessage().contains("Nothing was imported: 2 value(s)"), w.getMessage());
        Object[][] cells = w.getReader().getCells();
        assertEquals("The column number specified contains an invalid amount.", cells[1][4]);
        assertEquals("The date filter is invalid for the specified column number.", cells[2][1]);
        // Cancelling asks for confirmation; confirm is then called on the import dialog that comes
        // back, and the statement must still hold no transactions.
        click(w.cancelButton);
        click(button(waitDialog("Cancel"), YES));
        AutoMatchDialog dialog = waitWindow(AutoMatchDialog.class);
        run(dialog::confirm);
        assertEquals(0, transactions(jan).size());
    }

    @Test
    @Order(3)
    void semicolonFileWithQuotedFieldsIsReadAgainWhenTheDelimiterChanges() throws Exception {
        LoanStatement feb = statements("01/02/2024", "29/02/2024")[0];
        // The quoted fields hold a semicolon and a comma inside the descriptions, and the second
        // balance is an empty quoted field.
        StatementImportPanel w = openWizard(feb, file("\"Date\";\"Description\";\"Amount\";\"Balance\"\n"
            + "\"06/02/2024\";\"Repayment; thank you\";\"1500.00\";\"-198110.00\"\n\"14/02/2024\";\"Interest, February\";\"-1050.00\";\"\"\n"), true);
        // The file is first read with only the comma, past the header, then switched to the
        // semicolon alone, so the rows are read again; the expected rows have their quotes removed
        // and the inner semicolon kept.
        delimiters(w, true, false);
        startRow(w, 2);
        delimiters(w, false, true);
        assertEquals(List.of("2", "06/02/2024", "Repayment; thank you", "1500.00", "-198110.00"), w.getRows().get(0));
        assertEquals(List.of("3", "14/02/2024", "Interest, February", "-1050.00", ""), w.getRows().get(1));
        // Here Amount is column 3 and Balance column 4, so the steps amount, date, description,
        // balance get 3, 1, 2, 4.
        mapColumns(w, 3, 1, 2, 4);
        click(w.finishButton);

        List<LoanTransaction> tx = transactions(feb);
        assertEquals(List.of("Repayment; thank you", "Interest, February"), List.of(tx.get(0).getDesc(), tx.get(1).getDesc()));
        assertEquals(-1050.0, tx.get(1).getAmount());
        assertEquals(-198110.0, tx.get(0).getStatementBalance());
        // The empty quoted balance is read as 0.0.
        assertEquals(0.0, tx.get(1).getStatementBalance());
    }

    @Test
    @Order(4)
    void replaceOrKeepWithinTheStatementDatesThenAutoMatchIsOffered() throws Exception {
        // Two statements, January and February 2024; only February is imported into.
        LoanStatement[] two = statements("01/01/2024", "31/01/2024", "01/02/2024", "29/02/2024");
        LoanStatement feb = two[1];
        LoanInterestRate rate = new LoanInterestRate();
        rate.setDateMs(day("15/02/2024"));
        // An old February fee and a rate change on 15 February are added first, so replacing has
        // one transaction to delete and one rate row to keep.
        run(() -> {
            feb.addTransaction(new LoanTransaction(day("10/02/2024"), -5, "Old fee", 0));
            account.addInterestRate(rate);
            LoanUtils.reconcileInterestRates(account.getInterestRateList().getList(), account.getPeriodList());
            feb.getTransactionList().getMonitor().fireChanged();
        });
        // The lines dated 30 January and 2 March fall outside February and the other two inside;
        // no line has a balance.
        File f = file("Date;Description;Amount;Balance\n30/01/2024;January payment;100.00;\n06/02/2024;Repayment;1500.00;\n"
            + "20/02/2024;Fee;-5.00;\n02/03/2024;March payment;100.00;\n");
        StatementImportPanel w = openWizard(feb, f, true);
        delimiters(w, false, true);
        startRow(w, 2);
        mapColumns(w, 3, 1, 2, 4);
        click(w.finishButton);
        // Two of the four rows lie outside the statement dates, so this prompt comes before
        // anything is imported.
        Dialog range = waitDialog(AppSettings.getIdResourceString("bank.4", "dlg.date.range.title"));
        assertTrue(TestApp.allText(range).contains("2 of them are outside the statement dates"), TestApp.allText(range));
        // Closed without an answer, the prompt imports nothing and leaves the import dialog on top.
        List<String> before = descriptions(feb);
        // Closing the prompt by a WINDOW_CLOSING event is the case of no answer.
        run(() -> range.dispatchEvent(new WindowEvent(range, WindowEvent.WINDOW_CLOSING)));
        TestApp.sync();
        AutoMatchDialog importDialog = waitWindow(AutoMatchDialog.class);
        assertSame(importDialog, call(TestApp::topDialog));
        assertEquals(before, descriptions(feb));
        // Importing again from the same dialog, the settings kept from the first pass let Last and
        // Finish import without typing the steps again.
        click(button(importDialog, AppSettings.getIdResourceString("bank.4", "execute")));
        w = waitWindow(StatementImportPanel.class);
        click(w.lastButton);
        click(w.finishButton);
        // Yes imports only the rows within the statement dates.
        click(button(waitDialog(AppSettings.getIdResourceString("bank.4", "dlg.date.range.title")), YES));
        // The rate row stays, so the prompt counts the one transaction it replaces.
        Dialog replace = waitDialog(AppSettings.getIdResourceString("bank.4", "dlg.confirm.delete.title"));
        assertTrue(TestApp.allText(replace).contains(AppSettings.getIdResourceString("bank.4", "dlg.confirm.delete.one")), TestApp.allText(replace));
        click(button(replace, YES));
        // Auto-match is accepted and its ExecuteDialog hidden; February then holds, in date order,
        // the 6 February repayment, the 15 February rate row and the 20 February fee, and the old
        // fee is gone.
        click(button(waitDialog(AppSettings.getIdResourceString("bank.4", "auto.match.title")), YES));
        ExecuteDialog match = waitWindow(ExecuteDialog.class);
        run(() -> match.setVisible(false));
        assertEquals(List.of("Repayment", "0.00%", "Fee"), descriptions(feb));

        // Kept: the file's rows within the dates are added to those already there.
        w = openWizard(feb, f, false);
        click(w.lastButton);
        click(w.finishButton);
        click(button(waitDialog(AppSettings.getIdResourceString("bank.4", "dlg.date.range.title")), YES));
        click(button(waitDialog(AppSettings.getIdResourceString("bank.4", "auto.match.title")), NO));
        // Each file row now appears twice, still in date order, and the rate row once.
        assertEquals(List.of("Repayment", "Repayment", "0.00%", "Fee", "Fee"), descriptions(feb));
        // The file's 30 January line is not added to January, since only the target statement
        // takes rows.
        assertEquals(0, transactions(two[0]).size());
    }

    @Test
    void delimitersQuotesAndEmptyFields() throws Exception {
        // As read here, the settings under this key split on commas, honour double quotes and
        // start at row 1.
        CsvSettings csv = new CsvSettings(ctx, "test.reader");
        DelimitedTableReader reader = new DelimitedTableReader(file("a,,c\n,\"x, y\",z\n\n").getPath());
        List<?> rows = reader.readTable(csv);
        // Each row starts with its 1-based line number, and the blank third line still gives three
        // empty fields, so the column count of 4 includes the line number.
        assertEquals(List.of(List.of("1", "a", "", "c"), List.of("2", "", "x, y", "z"), List.of("3", "", "", "")), rows);
        assertEquals(4, reader.getColumnCount());

        // Comma off and '|' on at index 4, with single quotes and start row 2: the first line is
        // skipped, the quoted 'p|q' stays whole and "r,s" is no longer split.
        csv.clearDelimiter(0);
        csv.setDelimiter(4, '|');
        csv.setQuoteChar('\'');
        csv.setStartRow(2);
        reader = new DelimitedTableReader(file("skipped\n'p|q'|r,s||\n").getPath());
        assertEquals(List.of(List.of("2", "p|q", "r,s", "")), reader.readTable(csv));
    }

    @Test
    void dateOrdersAndSeparators() throws Exception {
        // Each text puts day 5, month 1 and year 2024 in the order of the DATE_ORDERS entry at the
        // same index, so all six must parse to 5 January 2024.
        String[] texts = { "5.1.2024", "1.5.2024", "5.2024.1", "1.2024.5", "2024.5.1", "2024.1.5" };
        for (int i = 0; i < texts.length; ++i) {
            DatePatternFormat f = new DatePatternFormat((String) DatePatternFormat.DATE_ORDERS[i], ".");
            assertEquals(day("05/01/2024"), f.parse(texts[i]).getTime(), texts[i]);
        }
        // DMY with '-' accepts a month name or a number and a single-digit day or month, but
        // rejects 31 February and a '/' separator.
        DatePatternFormat dmy = new DatePatternFormat("DMY", "-");
        assertEquals(day("05/01/2024"), dmy.parse("05-Jan-2024").getTime());
        assertEquals(day("05/01/2024"), dmy.parse("5-1-2024").getTime());
        assertThrows(java.text.ParseException.class, () -> dmy.parse("31-02-2024"));
        assertThrows(java.text.ParseException.class, () -> dmy.parse("05/01/2024"));
    }

    @Test
    void amountSigns() throws Exception {
        LoanTransactionTableModel spec = call(() -> new LoanTransactionTableModel(ctx, "test.amounts"));
        // A trailing minus or parentheses make an amount negative, and a leading or trailing plus
        // positive; the given currency sign and the thousands comma are dropped, and empty text is
        // 0.
        assertEquals(-12.5, spec.parseAmount("", "12.50-"));
        assertEquals(-12.5, spec.parseAmount("", "(12.50)"));
        assertEquals(12.5, spec.parseAmount("", "+12.50"));
        assertEquals(12.5, spec.parseAmount("", "12.50+"));
        assertEquals(-1234.5, spec.parseAmount("$", "-$1,234.50"));
        assertEquals(0.0, spec.parseAmount("", ""));
        // Field 0 is the amount; text that is not a number is refused with CancelException.
        assertThrows(CancelException.class, () -> spec.setFieldValue(0, "ten"));
        // The sign the column step sets: reversed.
        spec.getColumnSigns()[0] = -1;
        // Under sign -1 the text -20.00 becomes 20.0 on the record.
        spec.setFieldValue(0, "-20.00");
        assertEquals(20.0, ((LoanTransaction) spec.createRecord()).getAmount());
    }

    @Test
    void balanceMustNotBePositiveUnlessTheAccountIsAnOffsetAccount() throws Exception {
        LoanTransactionTableModel spec = call(() -> new LoanTransactionTableModel(ctx, "test.balance"));
        // Field 3 is the balance: a negative value and zero are accepted, and a positive one is
        // refused with this message.
        spec.setFieldValue(3, "-150");
        spec.setFieldValue(3, "0");
        CancelException e = assertThrows(CancelException.class, () -> spec.setFieldValue(3, "150"));
        assertEquals("The balance must be negative or zero.", e.getMessage());
        // Here validateValues reads one text per file column: amount from column 1, date 2,
        // description 3, balance 4, and it returns a collector reporting index 3 and the balance
        // message for "150".
        spec.columnPositions = new int[] { 1, 2, 3, 4 };
        List<?> errors = spec.validateValues(new String[] { "1.00", "05/01/2024", "x", "150" });
        assertEquals(3, ((RowErrorCollector) errors.get(0)).getRowIndex());
        assertEquals(List.of("The balance must be negative or zero."), ((RowErrorCollector) errors.get(0)).getErrors());

        // A model built after the flag is set accepts a positive balance; the flag is reset in
        // finally because the account is shared with the other tests.
        run(() -> account.setOffsetAccountFlag(true));
        try {
            LoanTransactionTableModel offset = call(() -> new LoanTransactionTableModel(ctx, "test.balance"));
            offset.setFieldValue(3, "150");
            assertEquals(150.0, ((LoanTransaction) offset.createRecord()).getStatementBalance());
        }
        finally {
            run(() -> account.setOffsetAccountFlag(false));
        }
    }

    // ---------------------------------------------------------------------

    /** Replaces the account's statements by new ones, given as start and end dates. */
    static LoanStatement[] statements(String... dates) {
        // Statements are deleted while walking a copy, so the deletions do not change the list
        // being walked; dates come in pairs, so four dates make two statements, each with an
        // opening balance of -200000.
        return call(() -> {
            for (Object s : new ArrayList<Object>(account.getPeriodList())) {
                account.deleteStatement((LoanStatement) s);
            }
            LoanStatement[] made = new LoanStatement[dates.length / 2];
            for (int i = 0; i < made.length; ++i) {
                made[i] = new LoanStatement();
                made[i].setStartDateMs(day(dates[2 * i]));
                made[i].setEndDateMs(day(dates[2 * i + 1]));
                made[i].setOpeningBalance(-200000);
                account.addStatement(made[i]);
            }
            account.getStatementList().getMonitor().fireChanged();
            return made;
        });
    }

    /** File > Import: picks the statement, the file and the replace option, then Import. */
    static StatementImportPanel openWizard(LoanStatement target, File file, boolean replace) {
        TestApp.later(() -> frame.actionManager.getAction("MA_FIMA").actionPerformed(null));
        AutoMatchDialog dialog = waitWindow(AutoMatchDialog.class);
        TransactionImportPanel panel = findAll(dialog, TransactionImportPanel.class).get(0);
        // The first combo box picks the target statement, the path field takes the file and the
        // first check box is the replace option.
        run(() -> {
            findAll(panel, JComboBox.class).get(0).setSelectedItem(target);
            panel.getPathField().setText(file.getPath());
            findAll(panel, JCheckBox.class).get(0).setSelected(replace);
        });
        click(button(dialog, AppSettings.getIdResourceString("bank.4", "execute")));
        return waitWindow(StatementImportPanel.class);
    }

    static void delimiters(StatementImportPanel w, boolean comma, boolean semicolon) {
        Container step = call(w::getCurrentStep);
        // A click toggles the box, so each box is clicked only when its state differs from the
        // wanted one.
        if (call(() -> button(step, "Comma").isSelected()) != comma) {
            click(button(step, "Comma"));
        }
        if (call(() -> button(step, "Semicolon").isSelected()) != semicolon) {
            click(button(step, "Semicolon"));
        }
    }

    static void startRow(StatementImportPanel w, int row) {
        type(w, String.valueOf(row), true);
    }

    /** Types the file column of each column step in turn (with Enter), then goes on to the summary. */
    static void mapColumns(StatementImportPanel w, int... positions) {
        // Each number is typed after moving on a step, so when called from the delimiter step the
        // first number goes to the amount step; one more Next reaches the summary.
        for (int p : positions) {
            click(w.nextButton);
            type(w, String.valueOf(p), true);
        }
        click(w.nextButton);
    }

    static void type(StatementImportPanel w, String text, boolean enter) {
        InputField f = field(w);
        run(() -> {
            // Setting the text alone does not commit it: postActionEvent fires the field's action
            // as Enter would, and without it the value waits for a focus loss, as the first test
            // shows.
            f.setText(text);
            if (enter) {
                f.postActionEvent();
            }
        });
    }

    /** The first text field of the current step: the start row, or the file column of a column step. */
    static InputField field(StatementImportPanel w) {
        return call(() -> findAll(w.getCurrentStep(), InputField.class).get(0));
    }

    static void focusLost(InputField f) {
        // Every focus listener is called directly with a FOCUS_LOST event instead of moving the
        // focus, so the loss happens at a moment the test chooses.
        for (FocusListener l : f.getFocusListeners()) {
            l.focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
        }
    }

    @SuppressWarnings("unchecked")
    static List<LoanTransaction> transactions(LoanStatement s) {
        // A copy, so the list the test keeps does not change with later imports.
        return call(() -> new ArrayList<LoanTransaction>(s.getEventList()));
    }

    static List<String> descriptions(LoanStatement s) {
        List<String> list = new ArrayList<String>();
        for (LoanTransaction t : transactions(s)) {
            list.add(t.getDesc());
        }
        return list;
    }

    static File file(String content) throws Exception {
        // Each call makes a new, uniquely named file under TestApp.home(), so files written by
        // different tests do not clash.
        File f = File.createTempFile("statement", ".csv", TestApp.home());
        Files.writeString(f.toPath(), content);
        return f;
    }

    /**
     * Parses "dd/MM/yyyy" to milliseconds at UTC midnight: "05/01/2024" gives 1704412800000, the
     * value the imported dates and the day tests are compared with.
     */
    static long day(String dmy) {
        String[] p = dmy.split("/");
        return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]))
            .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }
}

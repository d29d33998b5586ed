/*
 * Exercises the loan frame's File commands and the data file rules end to end. Commands are fired
 * as their menu items fire them, and file choosers and save questions are answered as a user would
 * answer them. Results are checked through AdminContext, the account and category holders and the
 * files written. One frame is started for the class with a user whose last file is the shipped
 * sample, so it opens on start-up. Tests share that frame and a temporary directory, and most
 * begin with openSample so each starts from the sample's data. oldFile writes files with a chosen
 * data version, or none, to check which files are migrated on open.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.button;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;
import static unnamed.TestApp.later;
import static unnamed.TestApp.run;
import static unnamed.TestApp.waitDialog;
import static unnamed.TestApp.waitFor;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bank.category.CategoryList;
import lnn.data.HLnnMAppDataVersion;
import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * The File commands (new, open, save as, close, exit, open sample, exports) and the data
 * file's rules, through the actions of the real loan frame, ActionRouter, AdminContext and the
 * holders.
 */
class DataFilesTest {
    static MainFrame frame;
    static AppSettings ctx;
    static AdminContext admin;
    /**
     * sample is the shipped data file, openedAtStart the file open once start-up finished, and dir
     * a temporary directory for the files the tests write.
     */
    static File sample;
    static File openedAtStart;
    static File dir;

    @BeforeAll
    static void start() throws Exception {
        // A later start (not the first run) of a user whose last file is the shipped sample.
        sample = new File(DataFilesTest.class.getClassLoader().getResource("appData/sample.hlm").toURI());
        // User properties of a run that is not the first; the last file set here is what the
        // application opens when it starts.
        Properties user = TestApp.ranBefore();
        user.setProperty("user.last.file", sample.getPath());
        TestApp.writeUserProps(user);
        frame = TestApp.startLoan();
        ctx = frame.properties;
        admin = frame.adminManager;
        // The start-up open finishes after startLoan returns, so the test waits until a file is
        // set.
        waitFor("the start-up open", () -> admin.getFile() != null);
        openedAtStart = admin.getFile();
        dir = Files.createTempDirectory("hlm-files").toFile();
    }

    // ----------------------------------------------------------------- helpers

    static long day(String date) {
        // Parses a dd/MM/yyyy date to milliseconds, the form the model's dates are compared in.
        return DateUtil.parse(date, "dd/MM/yyyy").getTime();
    }

    /** Fires the frame's action of the key as its menu item does (later: it may open modal dialogs). */
    static void command(String key) {
        // The action is looked up by key in the frame's action manager and given an event whose
        // command string is that key.
        later(() -> frame.actionManager.getAction(key).actionPerformed(new ActionEvent(frame, 0, key)));
    }

    /** Picks the file in the shared file chooser (PROP_ADM_FC) once it shows, as the user does. */
    static void choose(File file) {
        JFileChooser chooser = (JFileChooser) ctx.get("PROP_ADM_FC");
        // Waiting for the chooser to show and then to close keeps the next steps after the command
        // has handled the choice.
        waitFor("file chooser", chooser::isShowing);
        run(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        waitFor("file chooser closed", () -> !chooser.isShowing());
    }

    /** Answers the "save the changes?" question with the option pane button of the key (yes/no/cancel). */
    static void answer(String option) {
        Dialog ask = waitDialog(AppSettings.getResourceString("router.dlg.save.changes.title"));
        // The button is found by the look and feel's option pane label, so "cancel" looks up
        // OptionPane.cancelButtonText.
        click(button(ask, UIManager.getString("OptionPane." + option + "ButtonText")));
        waitFor("question answered", () -> !ask.isShowing());
    }

    static List accounts() {
        return call(() -> ((LoanAccountListHolder) ctx.get("PROP_51_LACCL_DMC_NM")).getAccounts());
    }

    static LoanAccount account(String name) {
        for (Object a : accounts()) {
            if (((LoanAccount) a).getName().equals(name)) {
                return (LoanAccount) a;
            }
        }
        // The failure message lists the accounts that are there.
        throw new AssertionError(name + " not in " + accounts());
    }

    static CategoryList categories() {
        return ((CategoryMaintenance) ctx.get("PROP_21_CTGL_DMC_NM")).getCategoryList();
    }

    /** Opens the shipped sample through AdminContext and returns its loan account. */
    static LoanAccount openSample() {
        io(() -> admin.open(sample));
        // The sample holds accounts named "Home loan" and "Offset account".
        return account("Home loan");
    }

    /**
     * A task that may throw checked exceptions, which the AdminContext file calls passed to io may
     * do.
     */
    interface Io {
        void run() throws Exception;
    }

    /** Runs file work on the event thread. */
    static void io(Io work) {
        run(() -> {
            try {
                work.run();
            }
            catch (Exception e) {
                // Checked exceptions are rethrown unchecked, since the task given to run cannot
                // throw them.
                throw new RuntimeException(e);
            }
        });
    }

    static void change(LoanAccount account, String name) {
        run(() -> {
            // The rename is announced through the account's monitor. Afterwards the data must be
            // out of sync, which every caller relies on.
            account.setName(name);
            account.getMonitor().fireChanged();
        });
        assertTrue(admin.isOutOfSync());
    }

    static void saveAs(File file) {
        io(() -> admin.saveAs(file));
    }

    static String title() {
        return call(frame::getTitle);
    }

    // ----------------------------------------------------------------- jobs

    @Test
    void saveAsWritesTheFileShowsItsNameAndDisablesSave() throws Exception {
        change(openSample(), "My home loan");
        // Save is enabled while the data is out of sync.
        assertTrue(frame.actionManager.getAction("MA_FSA").isEnabled());
        command("MA_FSAA");
        // The chooser's filter is the data file filter; a name without its extension gets it, dots and all.
        choose(new File(dir, "mine v1.5"));
        // The expected name adds the data file extension, held in the app properties, to the
        // chosen name.
        File saved = new File(dir, "mine v1.5" + AppSettings.getAppProperty("apf1.3"));
        waitFor("saved", () -> saved.equals(admin.getFile()));
        assertTrue(saved.isFile());
        assertTrue(title().contains(saved.getName()), title());
        assertFalse(admin.isOutOfSync());
        assertFalse(frame.actionManager.getAction("MA_FSA").isEnabled());
        // Saving as also records the file as the user's last one, which start-up opens.
        assertEquals(saved.getPath(), ctx.getUserProperty("user.last.file"));
    }

    @Test
    void openBringsBackAccountsStatementsRatesOffsetsAndCategories() throws Exception {
        LoanAccount before = openSample();
        // Event 1 of the first statement is a transaction, whose fields and category are changed
        // below.
        LoanTransaction changed = (LoanTransaction) ((LoanStatement) before.getPeriodList().get(0)).getEventList().get(1);
        // Each model field that the sample leaves at its default, set so that its loss shows.
        run(() -> {
            before.setDaysInYear(new DaysInYear(4, 364));
            before.setDefaultInterestDays(15);
            before.getOffsetAccount().setOffsetPercentAllowed(0.5);
            changed.setInterestDateMs(day("16/07/2024"));
            changed.setAmountAdj(-1.5);
            changed.setEstimateAdj(2.25);
            changed.setAdjComments("late");
            changed.setSortOrder(2);
            // The category and wildcard flags live in the shared category list, so their return
            // shows the list is saved and read with the file.
            changed.getCategory().setIncludeInTotal(false);
            ((bank.category.Wildcard) changed.getCategory().getWildcards().get(0)).setMatchCase(true);
        });
        File file = new File(dir, "open.hlm");
        saveAs(file);
        // A new file comes first, so the open has to build the accounts again instead of keeping
        // the old objects.
        run(admin::newFile);
        command("MA_FOA");
        choose(file);
        waitFor("opened", () -> file.equals(admin.getFile()));
        LoanAccount loan = account("Home loan");
        LoanAccount offset = account("Offset account");
        // A different object shows the account was read back from the file.
        assertNotSame(before, loan);
        // The offset link comes back in both directions.
        assertSame(offset, loan.getOffsetAccount());
        assertSame(loan, offset.getOffsetMasterAccount());
        LoanStatement statement = (LoanStatement) loan.getPeriodList().get(0);
        assertEquals(before.getPeriodList().size(), loan.getPeriodList().size());
        assertEquals(((LoanStatement) before.getPeriodList().get(0)).getNumOfEvents(), statement.getNumOfEvents());
        // The rate rows stand in their statement, joined to the account's rates.
        int rateRows = 0;
        for (Object event : statement.getEventList()) {
            if (event instanceof LoanInterestTransaction) {
                rateRows++;
                // Each rate row's rate belongs to the account and points back to this statement.
                assertTrue(loan.getInterestRateList().contains(((LoanInterestTransaction) event).getInterestRate()));
                assertSame(statement, ((LoanInterestTransaction) event).getInterestRate().getPeriod());
            }
            else {
                // Every other row's category is found in the shared category list.
                assertTrue(categories().contains(((LoanTransaction) event).getCategory()), event.toString());
            }
        }
        // As many rate rows as the account has rates, so each rate has its row in this first
        // statement.
        assertEquals(loan.getInterestRateList().size(), rateRows);
        LoanTransaction t = (LoanTransaction) statement.getEventList().get(1);
        assertEquals(4, loan.getDaysInYear().getDayType());
        assertEquals(364, loan.getDaysInYear().getDayValue());
        assertEquals(15, loan.getDefaultInterestDays());
        assertEquals(0.5, offset.getOffsetPercentAllowed());
        assertEquals(day("16/07/2024"), t.getInterestDateMs());
        assertEquals(-1.5, t.getAmountAdj());
        assertEquals(2.25, t.getEstimateAdj());
        assertEquals("late", t.getAdjComments());
        assertEquals(2, t.getSortOrder());
        assertFalse(t.getCategory().getIncludeInTotal());
        assertTrue(((bank.category.Wildcard) t.getCategory().getWildcards().get(0)).isMatchCase());
        assertTrue(title().contains(file.getName()), title());
        assertFalse(admin.isOutOfSync());
    }

    @Test
    void newAsksToSaveChangesThenGivesTheDefaultAccountAndCategories() throws Exception {
        LoanAccount loan = openSample();
        change(loan, "Changed");
        command("MA_FNA");
        // Cancel stops New and keeps the changed account.
        answer("cancel");
        assertSame(loan, account("Changed"));
        command("MA_FNA");
        // No drops the changes and starts the new file.
        answer("no");
        waitFor("new file", () -> admin.getFile() == null);
        assertEquals(1, accounts().size());
        assertEquals(AppSettings.getResourceString("new.loan.account"), ((LoanAccount) accounts().get(0)).getName());
        // newDataObject gives a fresh default category list; comparing the text of both lists
        // shows the new file got the defaults.
        CategoryList defaults = (CategoryList) ((CategoryMaintenance) ctx.get("PROP_21_CTGL_DMC_NM")).newDataObject();
        assertEquals(defaults.toString(), categories().toString());
        assertTrue(title().contains(AppSettings.getResourceString("new.filename")), title());
        assertFalse(admin.isOutOfSync());
    }

    @Test
    void openingAFileThatIsNoDataFileShowsTheErrorAndKeepsTheData() throws Exception {
        LoanAccount loan = openSample();
        File notData = new File(dir, "statement.hlm");
        // A CSV statement written under the data file extension, so the chooser picks it but it is
        // not a data file.
        Files.write(notData.toPath(), "Date,Amount,Description\n01/07/2024,100.00,Deposit\n".getBytes());
        command("MA_FOA");
        choose(notData);
        Dialog error = waitDialog(AppSettings.getResourceString("router.dlg.open.error.title"));
        // The error names the file's path.
        assertTrue(TestApp.allText(error).contains(notData.getPath()), TestApp.allText(error));
        click(button(error, UIManager.getString("OptionPane.okButtonText")));
        assertSame(loan, account("Home loan"));
        // The failed open leaves both the data and the current file as they were.
        assertEquals(sample, admin.getFile());
    }

    @Test
    void theLastFileOpensOnStartUpAndOpenSampleOpensTheShippedFile() throws Exception {
        // Recorded in start: the last file from the user properties.
        assertEquals(sample, openedAtStart);
        // A new file comes first, so the sample command has to open the sample again.
        run(admin::newFile);
        command("MA_OPNSMPLA");
        waitFor("sample opened", () -> sample.equals(admin.getFile()));
        // The opened file's name is the one held in the app properties.
        assertEquals(AppSettings.getAppProperty("ap26"), admin.getFile().getName());
        assertEquals(2, accounts().size());
        assertTrue(title().contains(sample.getName()), title());
    }

    @Test
    void anOlderFileIsUpgradedOnOpen() throws Exception {
        // A file of data version 2, which the open migrates.
        File old = oldFile("old.hlm", 2);
        command("MA_FOA");
        choose(old);
        waitFor("opened", () -> old.equals(admin.getFile()));
        LoanAccount loan = (LoanAccount) accounts().get(0);
        // Migration moved the start back by the half day and dropped the link to an account that
        // is not in the file.
        assertEquals(day("01/07/2024"), loan.getStartDateMs());
        assertNull(loan.getOffsetAccount());
        // The upgraded data is not yet in the file: Save is offered.
        assertTrue(admin.isOutOfSync());
        assertTrue(frame.actionManager.getAction("MA_FSA").isEnabled());
    }

    @Test
    void exportsWriteTheAccountsTransactionsWithTheFiltersExtensions() throws Exception {
        LoanAccount loan = openSample();
        LoanTransaction first = (LoanTransaction) ((LoanStatement) loan.getPeriodList().get(0)).getEventList().get(1);
        run(() -> {
            first.setDesc("Repayment, thanks");
            first.setInterestDateMs(day("16/07/2024"));
            first.setAmountAdj(-1.5);
            first.setAdjComments("late");
            // The loan becomes the GUI observable's value before the export commands run.
            GuiObservable.getInstance(ctx).setValue(loan);
        });
        // The labels head each export and are read before the commands so the files can be
        // compared with them.
        String[] labels = first.getExportableData().getLabels();
        command("MA_FECA");
        // Each export adds the extension of its own filter: .csv, .txt or .xml.
        choose(new File(dir, "loan"));
        File csv = new File(dir, "loan.csv");
        waitFor("csv", csv::isFile);
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals(String.join(",", labels), lines.get(0));
        // Dates and the sort order bare, the rest quoted; zero adjustments and dates empty.
        assertEquals("15/07/2024,0,\"Repayment, thanks\",\"REPAYMENTS : Repayment\",\"2,800.00\",\"-447,200.00\","
            + "\"16/07/2024\",\"-1.50\",,\"late\"", lines.get(1));
        // One row a transaction; the rate rows are no transactions.
        assertEquals(1 + ((LoanStatement) loan.getPeriodList().get(0)).getNumOfTransactions(), lines.size());
        command("MA_FETA");
        choose(new File(dir, "loan"));
        File text = new File(dir, "loan.txt");
        waitFor("text", text::isFile);
        // The text export is tab-separated, and its second line, after the header, holds the first
        // transaction's options.
        assertEquals(String.join("\t", first.getExportableData().getOptions()), Files.readAllLines(text.toPath()).get(1));
        command("MA_FEXA");
        choose(new File(dir, "loan"));
        File xml = new File(dir, "loan.xml");
        waitFor("xml", xml::isFile);
        try (XMLDecoder in = new XMLDecoder(new FileInputStream(xml))) {
            // The XML export decodes to one list: the labels array first, then one entry per row,
            // as many as the CSV lines.
            List rows = (List) in.readObject();
            assertArrayEquals(labels, (String[]) rows.get(0));
            assertEquals(lines.size(), rows.size());
        }
    }

    // ----------------------------------------------------------------- rules

    /** A new file's account, a day late by half a day, a dangling offset link and an unset interest date, in a file of the version. */
    static File oldFile(String name, int version) {
        // 12 * 3600000L is 43,200,000 ms, twelve hours, the half day added to each date.
        File file = new File(dir, name);
        run(() -> {
            // newFile replaces the data without a question, because it is called directly and not
            // through the command.
            admin.newFile();
            LoanAccount loan = (LoanAccount) accounts().get(0);
            loan.setStartDateMs(day("01/07/2024") + 12 * 3600000L);
            loan.setOffsetAccount(new LoanAccount("Gone"));
            LoanStatement statement = new LoanStatement();
            statement.setStartDateMs(day("01/07/2024") + 12 * 3600000L);
            statement.addTransaction(new LoanTransaction(day("15/07/2024") + 12 * 3600000L, 100, "Repayment", 0));
            loan.addStatement(statement);
            // A negative version removes the version entry, which gives a file with no version.
            if (version < 0) {
                admin.getData().remove("PROP_ADVR_KNM");
            }
            else {
                admin.getData().put("PROP_ADVR_KNM", new HLnnMAppDataVersion(version, "old"));
            }
        });
        saveAs(file);
        return file;
    }

    static LoanAccount open(File file) {
        io(() -> admin.open(file));
        // The first account is the one oldFile set up.
        return (LoanAccount) accounts().get(0);
    }

    @Test
    void onlyFilesOlderThanTheCurrentVersionAreMigratedAndUnsetDatesStayZero() {
        // The running program's data version. A file of it, one a version older and one with no
        // version are written.
        int current = ((HLnnMAppDataVersion) ctx.get("PROP_MNVRSN")).getADVN();
        File same = oldFile("same.hlm", current);
        File older = oldFile("older.hlm", current - 1);
        File none = oldFile("none.hlm", -1);

        LoanAccount loan = open(same);
        // Same version: no migration, so the half day and the dangling offset stay and nothing is
        // out of sync.
        assertEquals(day("01/07/2024") + 12 * 3600000L, loan.getStartDateMs());
        assertNotNull(loan.getOffsetAccount());
        assertFalse(admin.isOutOfSync());

        // West of GMT an unset date of 0 would become the day before if it were normalized.
        TimeZone zone = TimeZone.getDefault();
        for (File file : new File[] { older, none }) {
            // Each migrating open runs in a zone west of GMT, and finally restores the default so
            // day() and later tests use it again.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            try {
                loan = open(file);
            }
            finally {
                TimeZone.setDefault(zone);
            }
            LoanStatement statement = (LoanStatement) loan.getPeriodList().get(0);
            LoanTransaction transaction = (LoanTransaction) statement.getEventList().get(0);
            assertEquals(day("01/07/2024"), loan.getStartDateMs(), file.getName());
            assertEquals(day("01/07/2024"), statement.getStartDateMs());
            // The end date was never set and stays 0.
            assertEquals(0, statement.getEndDateMs());
            assertEquals(day("15/07/2024"), transaction.getDate());
            assertEquals(0, transaction.getInterestDateMs());
            assertNull(loan.getOffsetAccount());
            assertTrue(admin.isOutOfSync());
            // After migration the data carries the program's own version object.
            assertSame(ctx.get("PROP_MNVRSN"), admin.getData().getVersion());
        }
    }

    @Test
    void unsavedChangesAreSavedOnYesAndCancelStopsTheCommand() throws Exception {
        LoanAccount loan = openSample();
        File file = new File(dir, "yes.hlm");
        // Saved first, so the close below has a file to save into.
        saveAs(file);
        // Yes with a file: saved there, then the file is closed.
        change(loan, "Saved on close");
        command("MA_FCA");
        answer("yes");
        waitFor("closed", () -> admin.getFile() == null);
        // The saved file holds the new name as text.
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Saved on close"));
        // Yes without a file asks where; cancelling that keeps the data and skips the open.
        LoanAccount fresh = (LoanAccount) accounts().get(0);
        change(fresh, "Unsaved");
        command("MA_FOA");
        answer("yes");
        JFileChooser chooser = (JFileChooser) ctx.get("PROP_ADM_FC");
        waitFor("save as", chooser::isShowing);
        run(chooser::cancelSelection);
        // TestApp.sync is called before checking that the chooser is gone.
        TestApp.sync();
        assertFalse(chooser.isShowing());
        assertSame(fresh, account("Unsaved"));
        assertTrue(admin.isOutOfSync());
        // Exit: Cancel keeps the program and its data.
        command("MA_FEA");
        answer("cancel");
        // Cancel on exit keeps the frame showing.
        assertTrue(frame.isShowing());
        assertSame(fresh, account("Unsaved"));
    }
}

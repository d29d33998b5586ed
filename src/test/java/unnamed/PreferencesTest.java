/*
 * Drives the real loan frame through the View > Options dialog. One frame is started once and
 * shared by both tests. The first test enters a statement, changes every option, then checks that
 * number and date formatting, the open statements table and the saved user properties all follow
 * the change. The second test checks that an empty decimals field is refused and that cancelling
 * leaves the stored value as it was.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.button;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;

import java.awt.Component;
import java.awt.Dialog;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The preferences (View > Options) saved, applied to the open tables and kept; bad values refused. */
class PreferencesTest {
    /**
     * Both tests share this frame, and the second reads the current decimals value instead of
     * assuming a default, so it holds whichever test runs first.
     */
    static MainFrame frame;

    @BeforeAll
    static void start() {
        frame = TestApp.startLoan();
    }

    static PreferencesDialog openOptions() {
        // Both menu labels are looked up in the same resources the frame uses for its own menus.
        click(TestApp.menuItem(frame, AppSettings.getResourceString("View.menu"), AppSettings.getResourceString("MA_VOA.txt")));
        return TestApp.waitWindow(PreferencesDialog.class);
    }

    static List<InputField> fields(Dialog dialog) {
        return TestApp.findAll(dialog, InputField.class);
    }

    @Test
    void aChangeIsSavedAppliedToTheOpenTablesAndKept() throws Exception {
        // A statement in the statements table, entered in the default formats.
        MainSplitPanel main = (MainSplitPanel) frame.appPanel;
        // The statements tab is selected first, so that its add button is reachable through the
        // panel.
        TestApp.run(() -> main.tabbedPane.setSelectedComponent(main.statementPanel));
        click(button(main.statementPanel, AppSettings.getResourceString("LAMS_ALSA.txt")));
        StatementDialog add = TestApp.waitWindow(StatementDialog.class);
        List<InputField> in = fields(add);
        // The fields come in the dialog's order: start date, end date, year and opening balance.
        // They are typed in the default dd/MM/yyyy and plain decimal formats, before any option
        // changes.
        TestApp.setText(in.get(0), "01/01/2024");
        TestApp.setText(in.get(1), "31/01/2024");
        TestApp.setText(in.get(2), "2024");
        TestApp.setText(in.get(3), "-1234.5");
        click(button(add, AppSettings.getResourceString("Ok")));
        JTable table = TestApp.findAll(main.statementPanel, JTable.class).get(0);
        // The new row can arrive after the click returns, so the test waits for it before reading
        // the table.
        TestApp.waitFor("statement row", () -> table.getRowCount() == 1);

        // Both flags are read before the checkboxes are toggled, because the saved values expected
        // later are their negations.
        boolean shaded = frame.properties.isUserTrue("user.alt.table.row.color");
        boolean openLast = frame.properties.isUserTrue("user.open.file.on.start.up");
        PreferencesDialog options = openOptions();
        JComboBox dates = TestApp.findAll(options, JComboBox.class).get(0);
        // The test takes the pattern from the chosen item's label, so it does not depend on which
        // pattern sits at index 2.
        TestApp.run(() -> dates.setSelectedIndex(2));
        String pattern = call(() -> ((LabeledComboItem) dates.getSelectedItem()).getLabel());
        List<InputField> in2 = fields(options);
        // The thousands separator becomes '.', the decimal separator ',' and the decimals 3, so
        // 1234.5 must now format as 1.234,500.
        TestApp.setText(in2.get(0), ".");
        TestApp.setText(in2.get(1), ",");
        TestApp.setText(in2.get(2), "3");
        // One click on every checkbox flips each one, which matches the negated flags expected in
        // the saved properties.
        for (JCheckBox box : TestApp.findAll(options, JCheckBox.class)) {
            click(box);
        }
        click(TestApp.find(options, JRadioButton.class, AppSettings.getIdResourceString("app.3", "laf.cross.platform.txt")));
        click(button(options, AppSettings.getResourceString("Ok")));
        // The look and feel changes at the next start, which the program says.
        Dialog laf = TestApp.waitDialog(AppSettings.getIdResourceString("app.3", "changed.laf.title"));
        click(button(laf, "OK"));

        assertEquals("1.234,500", AppSettings.formatNumber(1234.5));
        assertEquals(pattern, ((SimpleDateFormat) AppSettings.getDateFormat()).toPattern());
        // Column 0 is the start date, shown again in the new pattern, and column 3 is the opening
        // balance, -1234.5 shown as -1.234,500. This proves the open table was redrawn with the
        // new formats.
        assertEquals(List.of(new SimpleDateFormat(pattern).format(new SimpleDateFormat("dd/MM/yyyy").parse("01/01/2024")), "-1.234,500"),
            List.of(cell(table, 0), cell(table, 3)));

        Properties saved = TestApp.readUserProps();
        // The order of the expected values follows the keys read below. The look-and-feel value
        // and the statement sort order are checked as they are stored.
        assertEquals(List.of(pattern, ".", ",", "3", "1", "-1", String.valueOf(!shaded), String.valueOf(!openLast)),
            List.of(saved.getProperty("user.date.format"), saved.getProperty("user.number.thousands.sp"),
                saved.getProperty("user.number.decimal.sp"), saved.getProperty("user.number.decimals"),
                saved.getProperty(AppSettings.getLookAndFeelKey()), saved.getProperty("user.statement.sort.order"),
                saved.getProperty("user.alt.table.row.color"), saved.getProperty("user.open.file.on.start.up")));
    }

    /**
     * The cell goes through the table's own renderer, so the text reflects the current display
     * formats rather than the raw model value.
     */
    static String cell(JTable table, int column) {
        return call(() -> {
            Component c = table.prepareRenderer(table.getCellRenderer(0, column), 0, column);
            return ((JLabel) c).getText().trim();
        });
    }

    @Test
    void emptyDecimalsAreRefusedAsNoWholeNumberAndNothingIsSaved() {
        // The stored value is captured first, so the end of the test can show that the refused
        // input changed nothing.
        String decimals = frame.properties.getUserProperty("user.number.decimals");
        PreferencesDialog options = openOptions();
        TestApp.setText(fields(options).get(2), "");
        click(button(options, AppSettings.getResourceString("Ok")));
        Dialog warning = TestApp.waitDialog(AppSettings.getIdResourceString("app.3", "invalid.decimals.title"));
        click(button(warning, "OK"));
        // After the warning the options dialog stays open, so the value can be corrected there.
        assertTrue(call(options::isShowing));
        click(button(options, AppSettings.getResourceString("Cancel")));
        // Cancelling asks for confirmation, and only Yes closes the dialog without saving.
        click(button(TestApp.waitDialog("Cancel Confirmation"), "Yes"));
        TestApp.waitFor("options closed", () -> !options.isShowing());
        assertEquals(decimals, frame.properties.getUserProperty("user.number.decimals"));
        assertFalse(call(options::isShowing));
    }
}

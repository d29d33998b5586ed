/*
 * Opens Help > Getting Started on a loan frame that is started once, and checks that all four
 * options start checked. It then follows the chain that Continue sets off: the preferences dialog,
 * the tip of the day, and the help on the sample workbook page. Each dialog is waited for and
 * closed in turn so that the next can appear. At the end the test checks that the file now open is
 * the sample named by the application property.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.button;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Help > Getting Started runs the options it offers. */
class GettingStartedTest {
    static MainFrame frame;

    @BeforeAll
    static void start() {
        frame = TestApp.startLoan();
    }

    @Test
    void itsOptionsOpenPreferencesTipsTheSampleAndTheHelp() {
        click(TestApp.menuItem(frame, AppSettings.getResourceString("Help.menu"), AppSettings.getResourceString("MA_HGTTSTRDAC.txt")));
        GettingStartedDialog options = TestApp.waitWindow(GettingStartedDialog.class);
        assertTrue(call(() -> options.isUserOptionsChecked() && options.isTipOfDayChecked() && options.isSampleChecked()
            && options.isHelpChecked()));
        // "Continue" runs the checked options one after the other.
        click(button(options, AppSettings.getResourceString("Continue")));
        // Each dialog opens only after the previous one is closed, so each wait follows the click
        // that closes the one before.
        PreferencesDialog preferences = TestApp.waitWindow(PreferencesDialog.class);
        click(button(preferences, AppSettings.getResourceString("Ok")));
        TipOfTheDayDialog tips = TestApp.waitWindow(TipOfTheDayDialog.class);
        click(tips.finishButton);
        HelpDialog help = TestApp.waitWindow(HelpDialog.class);
        JEditorPane page = TestApp.findAll(help, JEditorPane.class).get(0);
        // The help page can still be loading after the dialog shows, so the wait is on the loaded
        // URL path ending in the sample page.
        TestApp.waitFor("sample help page", () -> page.getPage() != null && page.getPage().getPath().endsWith("/sampleworkbook.html"));
        // The sample shipped with the program is the open file.
        assertEquals(AppSettings.getAppProperty("ap26"), frame.adminManager.getFile().getName());
        click(button(help, AppSettings.getResourceString("Close")));
    }
}

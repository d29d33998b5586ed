package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.TestApp.button;
import static unnamed.TestApp.click;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The paths that end the program, each run as its own program. */
class StartExitTest {

    /** Cancels the first-run welcome and confirms. */
    public static class CancelWelcome implements Runnable {
        public void run() {
            WelcomeDialog welcome = TestApp.waitWindow(WelcomeDialog.class);
            // A start thread shows the welcome, whose modal loop then starts on the event thread.
            // The prompt must open inside that loop: opened before it, the prompt's Yes is handled
            // in the welcome's loop, and the prompt's own loop never returns.
            TestApp.waitFor("the welcome's modal loop", () -> Arrays.stream(Thread.currentThread().getStackTrace())
                .anyMatch(f -> f.getClassName().startsWith("java.awt.WaitDispatchSupport")));
            click(welcome.cancelButton);
            click(button(TestApp.waitDialog("Cancel"), javax.swing.UIManager.getString("OptionPane.yesButtonText")));
        }
    }

    /** Starts as a user does, then File > Exit. */
    public static class FileExit implements Runnable {
        public void run() {
            MainFrame frame = TestApp.driveStart(null);
            click(TestApp.menuItem(frame, AppSettings.getResourceString("File.menu"),
                (String) frame.actionManager.getAction("MA_FEA").getValue(javax.swing.Action.NAME)));
        }
    }

    /** Runs the program as if on an old Java; leaves its error dialog with Exit. */
    public static class OldJava implements Runnable {
        public OldJava() {
            // Set before the program's main starts (the driver is made first).
            System.setProperty("java.version", "1.8.0_202");
        }

        public void run() {
            ErrorDialog error = TestApp.waitWindow(ErrorDialog.class);
            if (!TestApp.allText(error).contains(AppSettings.getAppProperty("fe7"))) {
                throw new AssertionError(TestApp.allText(error));
            }
            click(error.cancelButton);
        }
    }

    @Test
    void anOldJavaIsRefusedAndEndsTheProgram() {
        TestApp.newHome();
        assertEquals(255, TestApp.exitCode(TestApp.spawn(OldJava.class, "my.HomeLoanInterestManager")), TestApp.log());
    }

    @Test
    void cancellingTheWelcomeEndsTheProgramWithCodeMinusOne() {
        TestApp.newHome();
        assertEquals(255, TestApp.exitCode(TestApp.spawn(CancelWelcome.class, "my.HomeLoanInterestManager")), TestApp.log());
    }

    @Test
    void fileExitEndsTheProgram() {
        TestApp.newHome();
        assertEquals(0, TestApp.exitCode(TestApp.spawn(FileExit.class, "my.HomeLoanInterestManager")), TestApp.log());
    }
}

package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.click;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import org.junit.jupiter.api.Test;

/** An unexpected error shows ErrorReporter's dialog; its clipboard button copies the report. */
class ErrorReportTest {

    @Test
    void theErrorDialogShowsTheDetailsAndCopiesTheReport() throws Exception {
        MainFrame frame = TestApp.startLoan();
        // As the start reports a failing worker (fatal: the program ends once the dialog closes,
        // so this test leaves it open).
        new Thread(() -> ErrorReporter.showErrorDialog(frame, frame.properties, "<h2>Start failed</h2>Something broke",
            new IllegalStateException("boom"), AppSettings.getAppProperty("ap5"), true, null, 3)).start();
        ErrorDialog dialog = TestApp.waitWindow(ErrorDialog.class);
        assertTrue(TestApp.allText(dialog).contains("java.lang.IllegalStateException: boom"));

        click(dialog.finishButton);
        click(TestApp.button(TestApp.waitDialog(AppSettings.getIdResourceString("app.9", "copy.clipboard.title")),
            javax.swing.UIManager.getString("OptionPane.okButtonText")));
        String report = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(report.contains("Start failed\n\nSomething broke"), report);
        assertTrue(report.contains("Error Type:\tjava.lang.IllegalStateException: boom")
            && report.contains("Version:\t" + AppSettings.getAppProperty("ap8")), report);
        assertTrue(dialog.isShowing());
    }
}

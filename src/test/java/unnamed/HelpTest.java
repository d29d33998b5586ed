/*
 * Drives the help dialog of a loan frame that is started once. Pages are opened from the Help menu
 * and from the import dialog's Help button, moved between with Back and Forward, and recognised by
 * the URL path that the dialog's first editor pane has loaded. A separate test parses a help page
 * from the classpath and prints it through HtmlPrinter one page at a time until it reports no more
 * pages.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.button;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.InputStream;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The help dialog from the Help menu and from a dialog's Help button; the help rules. */
class HelpTest {
    static MainFrame frame;

    @BeforeAll
    static void start() {
        frame = TestApp.startLoan();
    }

    /**
     * Looks up a menu item by the resource texts under the menu key + ".menu" and the item key +
     * ".txt".
     */
    static JMenuItem item(String menu, String key) {
        return TestApp.menuItem(frame, AppSettings.getResourceString(menu + ".menu"), AppSettings.getResourceString(key + ".txt"));
    }

    /**
     * Asserts that the help dialog shows the page (file name), waiting for it to load, and returns
     * the dialog.
     */
    static HelpDialog showing(String file) {
        // Waits on the pane's page rather than on the dialog, since the page may still be loading
        // when the dialog appears; the leading "/" keeps a file such as "myintro.html" from
        // matching "intro.html".
        HelpDialog help = TestApp.waitWindow(HelpDialog.class);
        JEditorPane pane = TestApp.findAll(help, JEditorPane.class).get(0);
        TestApp.waitFor("help page " + file, () -> pane.getPage() != null && pane.getPage().getPath().endsWith("/" + file));
        return help;
    }

    static String topic(HelpDialog help) {
        // The selected item of the dialog's first ListPanel, which is compared with the topic the
        // dialog maps a file to.
        return call(() -> TestApp.findAll(help, ListPanel.class).get(0).getSelectedItem());
    }

    @Test
    void helpOpensAtItsTopicFromTheMenuAndFromADialogsHelpButton() {
        click(item("Help", "MA_HCA"));
        HelpDialog help = showing("intro.html");
        click(item("Help", "MA_CSTMRSPRTA"));
        showing("customersupport.html");
        // The topic list must follow a page opened from the menu and select the topic that
        // getTopicForFile gives for that file.
        assertEquals(call(() -> help.getTopicForFile("customersupport.html")), topic(help));
        click(button(help, AppSettings.getResourceString("Back")));
        showing("intro.html");
        click(button(help, AppSettings.getResourceString("Forward")));
        showing("customersupport.html");
        click(button(help, AppSettings.getResourceString("Close")));

        // The import dialog (modal) opens the help at its own page, modal over it.
        click(item("File", "MA_FIMA"));
        AutoMatchDialog importDialog = TestApp.waitWindow(AutoMatchDialog.class);
        click(button(importDialog, AppSettings.getResourceString("Help")));
        showing("import.html");
        // The check is on the HelpDialog found from the menu, because the result of
        // showing("import.html") is not kept.
        assertTrue(call(help::isModal));
        // Back leaves the topic list as it was; the dialog's Help still opens its page again.
        click(button(help, AppSettings.getResourceString("Back")));
        showing("customersupport.html");
        click(button(help, AppSettings.getResourceString("Close")));
        click(button(importDialog, AppSettings.getResourceString("Help")));
        showing("import.html");
        click(button(help, AppSettings.getResourceString("Close")));
        click(button(importDialog, AppSettings.getResourceString("Cancel")));
    }

    @Test
    void aHelpPageIsPrintedOnSeveralPagesAndThePrintEnds() throws Exception {
        // Read whole before printing: a page set on a JEditorPane loads on another thread.
        HTMLEditorKit kit = new HTMLEditorKit();
        HTMLDocument document = (HTMLDocument) kit.createDefaultDocument();
        try (InputStream in = TestApp.class.getClassLoader().getResourceAsStream("help/import.html")) {
            kit.read(in, document, 0);
        }
        // An imageable area of only 300 by 200 leaves room for little text on each page, so the
        // import page has to run over several pages.
        PageFormat format = new PageFormat();
        Paper paper = new Paper();
        paper.setImageableArea(0, 0, 300, 200);
        format.setPaper(paper);
        int pages = call(() -> {
            HtmlPrinter printer = new HtmlPrinter();
            printer.loadDocument(document);
            int page = 0;
            // Pages are asked for from 0 until print stops returning PAGE_EXISTS; the cap of 100
            // ends the loop, and the assert then requires the count to stay below the cap, so a
            // printer that never runs out of pages fails.
            while (page < 100) {
                // Each page gets a new 600 by 800 image to draw on, larger than the imageable
                // area.
                Graphics2D g = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics();
                if (printer.print(g, format, page) != Printable.PAGE_EXISTS) {
                    break;
                }
                page++;
            }
            return page;
        });
        assertTrue(pages > 1 && pages < 100, "pages " + pages);
    }
}

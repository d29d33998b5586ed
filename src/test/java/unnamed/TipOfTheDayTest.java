package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The tip of the day at start and from the Help menu; its wrap-around. */
class TipOfTheDayTest {
    static MainFrame frame;
    static int tipCount;
    static String tipAtStart;
    static boolean tipFitAtStart;

    @BeforeAll
    static void laterStartAskingForTips() throws Exception {
        ResourceBundle bundle = ResourceBundle.getBundle("res/loan");
        while (bundle.containsKey("tip." + tipCount)) {
            tipCount++;
        }
        // A later run of this version, tips on at start, the last tip seen before.
        Properties ap = TestApp.appProperties();
        Properties props = TestApp.ranBefore();
        props.setProperty(ap.getProperty("id.app.19") + "on.start.up", "true");
        props.setProperty(ap.getProperty("id.app.19") + "last.number", String.valueOf(tipCount - 1));
        TestApp.writeUserProps(props);
        frame = TestApp.startLoan((Window w) -> {
            if (w instanceof TipOfTheDayDialog) {
                tipAtStart = shown((TipOfTheDayDialog) w);
                tipFitAtStart = fits((TipOfTheDayDialog) w);
            }
            return false;
        });
    }

    static String shown(TipOfTheDayDialog tips) {
        return call(() -> {
            javax.swing.text.Document doc = TestApp.findAll(tips.tipPanel, javax.swing.JEditorPane.class).get(0).getDocument();
            return doc.getText(0, doc.getLength()).replaceAll("\\s+", " ").trim();
        });
    }

    /** Whether the check box and the Close button lie wholly inside the content pane. */
    static boolean fits(TipOfTheDayDialog tips) {
        return call(() -> {
            Container pane = tips.getContentPane();
            Rectangle inside = new Rectangle(pane.getSize());
            for (JComponent c : new JComponent[] {TestApp.find(tips, JCheckBox.class, null), tips.finishButton}) {
                if (!inside.contains(SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), pane))) {
                    return false;
                }
            }
            return true;
        });
    }

    static String tip(int n) {
        return AppSettings.getResourceString("tip." + n);
    }

    static TipOfTheDayDialog openTips() {
        click(TestApp.menuItem(frame, AppSettings.getResourceString("Help.menu"), AppSettings.getResourceString("MA_HTOTDA.txt")));
        return TestApp.waitWindow(TipOfTheDayDialog.class);
    }

    @Test
    void tipsShowAtStartAsAskedAndTheChoiceIsKept() {
        // The start showed the tip after the last one seen: past the last tip, the first. That
        // first showing, with no remembered size, shows its whole button row.
        assertEquals(tip(0), tipAtStart);
        assertTrue(tipFitAtStart);
        TipOfTheDayDialog tips = openTips();
        JCheckBox onStart = TestApp.find(tips, JCheckBox.class, null);
        assertTrue(call(onStart::isSelected));
        click(onStart);
        assertFalse(TipOfTheDayDialog.shouldShow(frame.properties));
        click(tips.finishButton);
        assertFalse(call(tips::isShowing));
    }

    @Test
    void aTipNumberSavedWhenThereWereMoreTipsOpensOnTheFirstTip() {
        frame.properties.setIdProperty("app.19", "last.number", String.valueOf(tipCount + 3));
        // Built anew, as on a run's first opening, the dialog reads the saved number.
        frame.properties.remove("PROP_TPOTDD_TPOTDD");
        TipOfTheDayDialog tips = openTips();
        assertEquals(tip(0), shown(tips));
        click(tips.finishButton);
    }

    @Test
    void nextAndPreviousWrapAround() {
        TipOfTheDayDialog tips = openTips();
        int index = frame.properties.getIdInt("app.19", "last.number");
        for (int i = 0; i <= index; i++) {
            click(tips.previousButton);
        }
        assertEquals(tip(tipCount - 1), shown(tips));
        assertEquals(tipCount - 1, frame.properties.getIdInt("app.19", "last.number"));
        click(tips.nextButton);
        assertEquals(tip(0), shown(tips));
        click(tips.finishButton);
    }
}

/*
 * Drives a loan frame that is started once and shared by every test, so each test puts back what
 * it opens or toggles. Where a popup or the focus has to come from the mouse, a real Robot clicks;
 * elsewhere menu items are clicked or their actions called directly. Table copies are read from
 * the system clipboard, which is cleared to an empty string before each copy so that waiting for
 * non-empty text sees only the new copy. The dialog and wizard bases are built directly and their
 * components inspected.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Edit cut, copy and paste, the tables' popup Copy, View > Toolbar, and the dialog and wizard
 * bases the edit dialogs are built on.
 */
class EditViewTest {
    /**
     * Shared by all tests in the class; the toolbar is toggled twice and the import dialog is
     * cancelled so the frame is left as it was found.
     */
    static MainFrame frame;
    /**
     * Acts on the real screen pointer, so a click lands on whatever window lies at the computed
     * point.
     */
    static Robot robot;

    @BeforeAll
    static void start() throws Exception {
        frame = TestApp.startLoan();
        robot = new Robot();
    }

    /**
     * Finds the item by its resource texts: ("Edit", "MA_PCOPYA") looks up "Edit.menu" for the
     * menu and "MA_PCOPYA.txt" for the item.
     */
    static JMenuItem item(String menu, String key) {
        return TestApp.menuItem(frame, AppSettings.getResourceString(menu + ".menu"), AppSettings.getResourceString(key + ".txt"));
    }

    /** Clicks the middle of the part of the component with the mouse button, as a user does. */
    static void press(Component c, Rectangle part, int button) {
        // The screen point is computed inside call and the robot acts outside it; a null part
        // means the whole component, so a 100x20 component at (300,400) is pressed at (350,410).
        Point p = call(() -> {
            Point at = c.getLocationOnScreen();
            Rectangle r = (part == null) ? new Rectangle(c.getSize()) : part;
            return new Point(at.x + r.x + r.width / 2, at.y + r.y + r.height / 2);
        });
        robot.mouseMove(p.x, p.y);
        robot.mousePress(button);
        robot.mouseRelease(button);
        TestApp.sync();
    }

    static JMenuItem popupItem(String text) {
        // The popup exists only once the right-click has been handled, so the lookup waits until a
        // JPopupMenu is found under the root pane and then searches it for the item's text.
        TestApp.waitFor("popup", () -> TestApp.find(frame.getRootPane(), JPopupMenu.class, null) != null);
        return TestApp.find(TestApp.find(frame.getRootPane(), JPopupMenu.class, null), JMenuItem.class, text);
    }

    static String copied(Clipboard clipboard) {
        // Any read that throws counts as not yet copied, and so does empty text, so the caller has
        // to clear the clipboard to "" first or a stale copy would pass.
        TestApp.waitFor("clipboard", () -> {
            try {
                return !"".equals(clipboard.getData(DataFlavor.stringFlavor));
            }
            catch (Exception e) {
                return false;
            }
        });
        return call(() -> (String) clipboard.getData(DataFlavor.stringFlavor));
    }

    @Test
    void tableRowsAreCopiedFromThePopupAndFromTheEditMenu() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        MainSplitPanel main = (MainSplitPanel) frame.appPanel;
        JTable accounts = TestApp.findAll(main.leftPanel, JTable.class).get(0);
        String copy = AppSettings.getResourceString("MA_PCOPYA.txt");

        // Cleared first so copied() cannot return text left over from an earlier copy.
        TestApp.run(() -> clipboard.setContents(new StringSelection(""), null));
        // Button 3 on the first row's first cell opens the table's popup.
        press(accounts, call(() -> accounts.getCellRect(0, 0, true)), InputEvent.BUTTON3_DOWN_MASK);
        press(popupItem(copy), null, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("New loan account", copied(clipboard));

        // Edit > Copy copies from the table that has the focus.
        TestApp.run(() -> clipboard.setContents(new StringSelection(""), null));
        // A left click on the same cell gives the table the focus, which the Edit menu's Copy
        // depends on.
        press(accounts, call(() -> accounts.getCellRect(0, 0, true)), InputEvent.BUTTON1_DOWN_MASK);
        TestApp.waitFor("table focused", () -> accounts.isFocusOwner());
        JMenu edit = (JMenu) TestApp.menuItem(frame, AppSettings.getResourceString("Edit.menu"));
        // The menu is opened by a real click and its item is pressed only once it is showing; this
        // item uses the same resource key as the popup's Copy.
        press(edit, null, InputEvent.BUTTON1_DOWN_MASK);
        JMenuItem copyItem = item("Edit", "MA_PCOPYA");
        TestApp.waitFor("Edit menu open", copyItem::isShowing);
        press(copyItem, null, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("New loan account", copied(clipboard));
    }

    @Test
    void cutAndPasteMoveTextBetweenTextFields() {
        click(item("File", "MA_FIMA"));
        AutoMatchDialog dialog = TestApp.waitWindow(AutoMatchDialog.class);
        JTextField field = TestApp.findAll(dialog, JTextField.class).get(0);
        // Cut runs through the Edit menu's action with the field as the event source; the whole
        // text is selected first, so the field must end up empty.
        TestApp.run(() -> {
            field.setText("statement.csv");
            field.selectAll();
            item("Edit", "MA_ECUTA").getAction().actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, ""));
        });
        assertEquals("", call(field::getText));
        // Pasting twice gives the text twice, "statement.csvstatement.csv", so cut put the text on
        // the clipboard and a paste leaves it there.
        TestApp.run(() -> item("Edit", "MA_EPASTEA").getAction().actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "")));
        TestApp.run(() -> item("Edit", "MA_EPASTEA").getAction().actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "")));
        assertEquals("statement.csvstatement.csv", call(field::getText));
        // Cancel closes the import dialog so the other tests do not find it still open.
        click(TestApp.button(dialog, AppSettings.getResourceString("Cancel")));
    }

    @Test
    void viewToolbarHidesAndShowsTheToolbar() {
        // Each click flips the toolbar's visibility, so after two clicks it is shown again.
        JMenuItem toolbar = item("View", "MA_VTBA");
        click(toolbar);
        assertFalse(call(frame.menuManager.getToolBar()::isVisible));
        click(toolbar);
        assertTrue(call(frame.menuManager.getToolBar()::isVisible));
    }

    @Test
    void aDialogShowsWhatIsAddedToItWithoutAContentPaneOfItsOwn() {
        JLabel label = new JLabel("Added");
        // The dialog is shown through TestApp.later and disposed in finally, so a failed wait does
        // not leave it open for the other tests.
        ButtonPanelDialog dialog = call(() -> new ButtonPanelDialog(frame.properties, frame, "Plain"));
        TestApp.run(() -> dialog.add(label));
        TestApp.later(dialog::show);
        try {
            TestApp.waitFor("label showing", label::isShowing);
        }
        finally {
            TestApp.run(dialog::dispose);
        }
    }

    @Test
    void aWizardWithoutACommonStepBuildsACardForEachStep() {
        WizardDialog wizard = call(() -> {
            WizardDialog w = new WizardDialog(frame.properties, frame);
            // The common step is switched off before buildLayout, which then yields exactly two
            // cards.
            w.hasCommonStep = false;
            w.buildLayout();
            return w;
        });
        assertEquals(2, call(() -> wizard.cardPanel.getComponentCount()));
    }
}

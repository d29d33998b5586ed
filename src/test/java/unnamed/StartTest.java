/*
 * Starts the loan program once for the whole class on a fresh scratch home, then runs every test
 * against that one running frame. The start watches each dialog TestApp drives and checks that the
 * welcome wizard's licence page holds back Next and Start. Trial tests move the stored first-run
 * time and read the licence manager's derived dates, days and status keys. Other tests build their
 * own menu builder or action registry on the event thread so the frame's components keep their
 * items, or drive the about box and the watchdog's expiry notice through TestApp's click-and-wait
 * helpers. Tests that change the first-run time or the misc settings put the old value back in a
 * finally block, because later tests share that state.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.button;
import static unnamed.TestApp.call;
import static unnamed.TestApp.click;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The start through the real loan frame, first start on a clean home, and the rules the start
 * rests on; the trial, the licence keys and the about box on the running program.
 */
class StartTest {
    static MainFrame frame;
    /**
     * Classes of the start dialogs in the order driveStart met them; a class that shows twice is
     * added twice.
     */
    static List<Class<?>> seen = new ArrayList<Class<?>>();
    /**
     * Set only while the first welcome dialog is on screen, then read by the first test.
     */
    static boolean licenceGated;

    @BeforeAll
    static void firstStart() {
        // The predicate returns false for every window, so TestApp's own handler still finishes
        // each dialog; it only observes, plus one Next click on the first welcome.
        frame = TestApp.startLoan((Window w) -> {
            // Checking seen before the add below limits the extra step to the first WelcomeDialog.
            if (w instanceof WelcomeDialog && !seen.contains(WelcomeDialog.class)) {
                WelcomeDialog welcome = (WelcomeDialog) w;
                // click waits until queued events are handled, so the wizard has already moved on
                // when the state is read.
                click(welcome.nextButton);
                // On the licence page, not yet accepted: neither Next nor Start.
                licenceGated = call(() -> welcome.getCurrentStep() instanceof LicensePage
                    && !welcome.nextButton.isEnabled() && !welcome.finishButton.isEnabled());
            }
            seen.add(w.getClass());
            return false;
        });
    }

    @Test
    void firstStartAsksForTheLicenceThenOpensTheMainWindow() {
        assertTrue(licenceGated);
        // The list is in the failure message, so a missing dialog shows what appeared instead.
        assertTrue(seen.contains(LicenseDialog.class) && seen.contains(GettingStartedDialog.class), seen.toString());
        assertEquals(AppSettings.getAppProperty("ap5") + " - " + AppSettings.getResourceString("new.filename"),
            frame.getTitle());
        assertTrue(call(() -> frame.getJMenuBar().getMenuCount()) > 0);
        assertTrue(TestApp.findAll(frame.contentPanel, JToolBar.class).get(0).getComponentCount() > 0);
        MainSplitPanel main = (MainSplitPanel) frame.appPanel;
        JTable accounts = TestApp.findAll(main.leftPanel, JTable.class).get(0);
        // A fresh home starts with exactly one account row.
        assertEquals(1, (int) call(accounts::getRowCount));
        assertEquals(4, (int) call(main.tabbedPane::getTabCount));
    }

    @Test
    void trialDaysCountFromTheFirstRun() {
        LicenseManager licence = frame.licenseManager;
        String up0 = AppSettings.getAppProperty("up0");
        String firstRun = frame.properties.getIdProperty("app.0", up0);
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        long start = System.currentTimeMillis() - 10 * day;
        try {
            frame.properties.setIdProperty("app.0", up0, String.valueOf(start));
            // Expiry is the first run plus 30 days; ten days used leaves 20.
            assertEquals(DateUtil.addDays(start, 30), licence.getExpiryDate().getTime());
            assertEquals(20, licence.getDaysLeft());
            assertEquals("license.status.trial", licence.getStatusKey());
            // Moving the start 15 more days back means 25 days used and 5 left, which is within
            // the warning window.
            frame.properties.setIdProperty("app.0", up0, String.valueOf(start - 15 * day));
            assertTrue(licence.shouldWarn());
            assertEquals("license.status.expiring", licence.getStatusKey());
            // Start minus 20 days minus 1 ms is 30 days and 1 ms ago, just past the end of the
            // trial.
            frame.properties.setIdProperty("app.0", up0, String.valueOf(start - 20 * day - 1));
            assertTrue(licence.isExpired());
            assertThrows(AppException.class, licence::validate);
            assertFalse(licence.isLicensed());
        }
        finally {
            // Restored so later tests still run inside the trial.
            frame.properties.setIdProperty("app.0", up0, firstRun);
        }
    }

    @Test
    void anyLicenceKeyIsRefusedWithTheProgramsMessage() {
        // The key only has a plausible shape; the test expects every key to be refused.
        String key = "ABCD-1234-EFGH-5678";
        RegistrationException e = assertThrows(RegistrationException.class, () -> frame.licenseManager.register(key, key));
        // The whole message is compared, so a different error text for this key would fail the
        // test.
        assertEquals(frame.properties.formatIdResourceString("app.20", "8", new String[] { AppSettings.getAppProperty("ap5.1") }),
            e.getMessage());
        assertFalse(frame.licenseManager.isRegistered());
    }

    @Test
    void menusAndToolbarStopAtTheFirstGap() throws Exception {
        // miscProperties is private, so it is read and replaced through reflection on the frame's
        // settings object.
        Field field = AppSettings.class.getDeclaredField("miscProperties");
        field.setAccessible(true);
        Properties misc = (Properties) field.get(frame.properties);
        // A copy is changed, so the original can be put back unchanged in the finally block.
        Properties gap = new Properties();
        gap.putAll(misc);
        // Removing index 3 opens a gap; the builder is expected to stop there and keep only the
        // entries before it.
        gap.remove("App.menu.3");
        gap.remove("App.toolbar.3");
        field.set(frame.properties, gap);
        try {
            // A builder of its own, so the frame's menus keep their items.
            MenuBarBuilder builder = call(() -> {
                ActionRegistry actions = new ActionRegistry(frame.properties);
                ActionComponentRegistry items = new ActionComponentRegistry(frame.properties);
                // init runs before the builder is made, since the builder reads from the same item
                // and action registries.
                new FrameMenuSupport(frame.properties, items, actions).init();
                MenuBarBuilder b = new MenuBarBuilder(frame.properties, items, actions);
                b.build();
                return b;
            });
            List<String> menus = new ArrayList<String>();
            for (JMenu m : TestApp.findAll(builder.getMenuBar(), JMenu.class)) {
                // findAll also walks into popup menus, so only menus sitting directly on the bar
                // are kept.
                if (m.getParent() == builder.getMenuBar()) {
                    menus.add(m.getText());
                }
            }
            assertEquals(List.of(AppSettings.getResourceString("File.menu"), AppSettings.getResourceString("Edit.menu"),
                AppSettings.getResourceString("View.menu")), menus);
            assertEquals(3, builder.getToolBar().getComponentCount());
        }
        finally {
            field.set(frame.properties, misc);
        }
    }

    @Test
    void anEditorActionWhoseKeyIsBuiltAtRunTimeIsRegistered() {
        // Equal to "MA_ECOPYA" but not the literal, as a key read from a settings file is.
        String key = String.join("_", "MA", "ECOPYA");
        ActionRegistry actions = call(() -> {
            ActionRegistry a = new ActionRegistry(frame.properties);
            a.registerAction(ActionModel.createEditorAction(key, "Copy16.gif", null));
            return a;
        });
        // assertSame shows that a key equal in text is enough to get Swing's shared copy action.
        assertSame(javax.swing.TransferHandler.getCopyAction(), actions.getAction(key));
    }

    @Test
    void aboutBoxShowsTheTrialAndTheRegistrationDetails() {
        // The item's text comes from the action, so the test follows whatever name the settings
        // give it.
        click(TestApp.menuItem(frame, AppSettings.getResourceString("Help.menu"),
            (String) frame.actionManager.getAction("MA_HAA").getValue(javax.swing.Action.NAME)));
        InfoDialog about = TestApp.waitWindow(InfoDialog.class);
        // The expected label is the trial status text formatted with the licence manager's expiry
        // date.
        String status = AppSettings.formatResourceString("license.status.until", new String[] {
            AppSettings.getResourceString("license.status.trial"), AppSettings.formatDateClone(frame.licenseManager.getExpiryDate()) });
        assertTrue(TestApp.find(about, AboutPanel.class, null) != null);
        assertTrue(TestApp.find(about, JLabel.class, status) != null, status);

        click(button(about, AppSettings.getIdResourceString("app.2", "info.button.lk")));
        LicenseDialog details = TestApp.waitWindow(LicenseDialog.class);
        // This edition: the registration text alone, no key entry.
        String text = TestApp.allText(details);
        assertTrue(text.contains("no licence installed"), text);
        // No scroll pane and no registration control mean this edition offers no key entry.
        assertNull(TestApp.find(details, JScrollPane.class, null));
        assertNull(TestApp.find(details, Component.class, AppSettings.getIdResourceString("app.20", "r")));
        click(button(details, AppSettings.getResourceString("Close")));
        click(button(about, AppSettings.getResourceString("Close")));
        // Both windows must be gone so that later tests do not find a dialog left on top.
        TestApp.waitFor("about box closed", () -> !about.isShowing() && !details.isShowing());
    }

    @Test
    void anEndedTrialIsReportedInARunningSessionAndRestrictsTheCommands() throws Exception {
        String up0 = AppSettings.getAppProperty("up0");
        String firstRun = frame.properties.getIdProperty("app.0", up0);
        Field field = AppSettings.class.getDeclaredField("appProperties");
        field.setAccessible(true);
        // The watchdog's polling interval (ap12) shortened from a minute.
        ((Properties) field.get(null)).setProperty("ap12", "20");
        try {
            // A first run 31 days ago is past the 30-day trial.
            frame.properties.setIdProperty("app.0", up0, String.valueOf(System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000));
            new SessionWatchdogThread(new StartupTask(frame)).start();
            ErrorDialog notice = TestApp.waitWindow(ErrorDialog.class);
            String text = TestApp.allText(notice);
            assertTrue(text.contains(AppSettings.formatDateClone(frame.licenseManager.getEndDate())), text);
            click(notice.finishButton);
            // The new-file action turns off in restricted mode, while the exit action checked next
            // stays available.
            TestApp.waitFor("restricted mode", () -> !frame.actionManager.getAction("MA_FNA").isEnabled());
            assertTrue(frame.actionManager.getAction("MA_FEA").isEnabled());
        }
        finally {
            frame.properties.setIdProperty("app.0", up0, firstRun);
        }
    }
}

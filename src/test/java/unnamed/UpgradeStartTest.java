/*
 * Starts the program over user settings that record an older saved version and "1" under the up4
 * key, noting the class of each window that opens. It then checks that the upgrade dialog showed
 * while the welcome and licence-upgrade dialogs did not, and that the saved settings now hold the
 * version from ap8 and "2".
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** CheckUpdate's version branch: settings of an older version lead to the upgrade wizard. */
class UpgradeStartTest {

    @Test
    void anOlderSavedVersionShowsTheUpgradeWizardAndRecordsTheNewVersion() throws Exception {
        Properties ap = TestApp.appProperties();
        String id = ap.getProperty("id.app.0");
        Properties before = TestApp.ranBefore();
        before.setProperty(id + ap.getProperty("up1"), "0.9");
        before.setProperty(id + ap.getProperty("up4"), "1");
        TestApp.writeUserProps(before);

        List<Class<?>> seen = new ArrayList<Class<?>>();
        MainFrame frame = TestApp.startLoan(w -> {
            seen.add(w.getClass());
            return false;
        });
        assertTrue(seen.contains(UpgradeDialog.class) && !seen.contains(WelcomeDialog.class)
            && !seen.contains(LicenseUpgradeDialog.class), seen.toString());
        // Saving here lets the file read back hold what the start recorded.
        frame.properties.saveUserProperties();
        Properties after = TestApp.readUserProps();
        assertEquals(ap.getProperty("ap8"), after.getProperty(id + ap.getProperty("up1")));
        assertEquals("2", after.getProperty(id + ap.getProperty("up4")));
    }
}

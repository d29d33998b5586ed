package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.FileOutputStream;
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
        Properties before = new Properties();
        before.setProperty(id + ap.getProperty("up0"), String.valueOf(System.currentTimeMillis()));
        before.setProperty(id + ap.getProperty("up1"), "0.9");
        before.setProperty(id + ap.getProperty("up2"), ap.getProperty("ap9"));
        before.setProperty(id + ap.getProperty("up4"), "1");
        TestApp.userProps().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(TestApp.userProps())) {
            before.store(out, null);
        }

        List<Class<?>> seen = new ArrayList<Class<?>>();
        MainFrame frame = TestApp.startLoan(w -> {
            seen.add(w.getClass());
            return false;
        });
        assertTrue(seen.contains(UpgradeDialog.class) && !seen.contains(WelcomeDialog2.class)
            && !seen.contains(LicenseUpgradeDialog.class), seen.toString());
        frame.properties.saveUserProperties();
        Properties after = new Properties();
        try (FileInputStream in = new FileInputStream(TestApp.userProps())) {
            after.load(in);
        }
        assertEquals(ap.getProperty("ap8"), after.getProperty(id + ap.getProperty("up1")));
        assertEquals("2", after.getProperty(id + ap.getProperty("up4")));
    }
}

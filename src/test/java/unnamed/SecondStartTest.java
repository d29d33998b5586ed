package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** A later start shows no welcome and counts the launch. */
class SecondStartTest {

    @Test
    void secondStartSkipsTheWelcomeAndCountsTheLaunch() throws Exception {
        // The user settings as a finished first run of this version leaves them.
        Properties ap = TestApp.appProperties();
        String id = ap.getProperty("id.app.0");
        Properties before = new Properties();
        before.setProperty(id + ap.getProperty("up0"), String.valueOf(System.currentTimeMillis()));
        before.setProperty(id + ap.getProperty("up1"), ap.getProperty("ap8"));
        before.setProperty(id + ap.getProperty("up2"), ap.getProperty("ap9"));
        before.setProperty(id + ap.getProperty("up5"), "3");
        TestApp.userProps().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(TestApp.userProps())) {
            before.store(out, null);
        }

        boolean[] welcome = new boolean[1];
        TestApp.startLoan(w -> welcome[0] |= w instanceof WelcomeDialog2);
        assertFalse(welcome[0]);
        Properties after = new Properties();
        try (FileInputStream in = new FileInputStream(TestApp.userProps())) {
            after.load(in);
        }
        assertEquals("4", after.getProperty(id + ap.getProperty("up5")));
    }
}

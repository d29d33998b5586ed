package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/** A later start shows no welcome and counts the launch. */
class SecondStartTest {

    @Test
    void secondStartSkipsTheWelcomeAndCountsTheLaunch() throws Exception {
        // The user settings as a finished first run of this version leaves them.
        Properties ap = TestApp.appProperties();
        String id = ap.getProperty("id.app.0");
        Properties before = TestApp.ranBefore();
        before.setProperty(id + ap.getProperty("up5"), "3");
        TestApp.writeUserProps(before);

        boolean[] welcome = new boolean[1];
        TestApp.startLoan(w -> welcome[0] |= w instanceof WelcomeDialog);
        assertFalse(welcome[0]);
        assertEquals("4", TestApp.readUserProps().getProperty(id + ap.getProperty("up5")));
    }
}

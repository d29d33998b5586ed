package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestApp.click;

import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Action;

import org.junit.jupiter.api.Test;

/** The trial at start: one that has run out, and damaged first-run data. */
class TrialTest {

    /** Writes the user settings of a program that has run before: its version and build, and a first-run time. */
    static void ranBefore(String firstRun) throws Exception {
        Properties ap = TestApp.appProperties();
        String firstRunKey = ap.getProperty("id.app.0") + ap.getProperty("up0");
        Properties user = TestApp.ranBefore();
        if (firstRun != null) {
            user.setProperty(firstRunKey, firstRun);
        }
        else {
            user.remove(firstRunKey);
        }
        TestApp.writeUserProps(user);
    }

    /** Leaves the start's error dialog on damaged licence data with Exit. */
    public static class DamagedLicenceData implements Runnable {
        public void run() {
            ErrorDialog error = TestApp.waitWindow(ErrorDialog.class);
            if (!TestApp.allText(error).contains("damaged licence data")) {
                throw new AssertionError(TestApp.allText(error));
            }
            click(error.cancelButton);
        }
    }

    @Test
    void aSavedVersionWithoutItsFirstRunTimeIsDamagedLicenceDataNotANewTrial() throws Exception {
        TestApp.newHome();
        ranBefore(null);
        assertEquals(255, TestApp.exitCode(TestApp.spawn(DamagedLicenceData.class, "my.HomeLoanInterestManager")), TestApp.log());
    }

    @Test
    void anEndedTrialSaysSoAtStartAndLeavesOnlyTheBasicCommands() throws Exception {
        ranBefore(String.valueOf(System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000));

        StringBuilder said = new StringBuilder();
        MainFrame frame = TestApp.startLoan(w -> {
            if (w instanceof ErrorDialog || w instanceof FreeTrialDialog) {
                said.append(w.getClass().getSimpleName()).append(": ").append(TestApp.allText(w));
            }
            if (w instanceof ErrorDialog) {
                click(((ErrorDialog) w).finishButton);
                return true;
            }
            return false;
        });
        String end = AppSettings.formatDateClone(frame.licenseManager.getExpiryDate());
        assertTrue(said.indexOf("ErrorDialog: ") >= 0 && said.indexOf("FreeTrialDialog: ") > 0 && said.indexOf(end) > 0, said.toString());

        // Restricted mode: the commands of access levels 0 and 1 alone (MA_ECOPYA is Swing's shared
        // TransferHandler copy action, which ignores setEnabled).
        Set<String> on = new TreeSet<String>();
        for (Object e : frame.actionManager.actions.entrySet()) {
            if (((Action) ((Map.Entry) e).getValue()).isEnabled() && !"MA_ECOPYA".equals(((Map.Entry) e).getKey())) {
                on.add((String) ((Map.Entry) e).getKey());
            }
        }
        assertEquals(new TreeSet<String>(Set.of("MA_VOA", "MA_HTOTDA", "MA_CSTMRSPRTA", "MA_HAA", "MA_HCA", "MA_HGTTSTRDAC",
            "MA_HLRGSDTLS", "MA_HLBYNW", "MA_HLDISCNT", "MA_HLHWTORG", "MA_FEA", "MA_FOA", "MA_OPNSMPLA", "MA_FSAA", "MA_FIMA",
            "MA_FEXA", "MA_FETA", "MA_FECA")), on);
    }
}

/*
 * A background thread that periodically checks the licence state of the frame reached through
 * StartupTask.getFrame(owner). It exits at once when there is no expiry date or the interval is
 * zero. Otherwise it sleeps, stops once the licence is valid, and keeps looping while it is
 * neither valid nor expired. On expiry it sets the frame's waiting flag, shows a free-trial dialog
 * or an error dialog, and then queues a menu state refresh; an interrupt ends it quietly.
 */
package unnamed;

import java.util.Random;

import javax.swing.SwingUtilities;

public class SessionWatchdogThread extends Thread
{
  private final StartupTask owner;

  public SessionWatchdogThread(StartupTask owner)
  {
    this.owner = owner;
  }

  public void run() {
    // The interval is read as milliseconds, the unit Thread.sleep uses.
    long l = StartupTask.getFrame(this.owner).properties.getAppLong("ap12");

    if ((StartupTask.getFrame(this.owner).licenseManager.getExpiryDate() == null) || (l == 0L)) {
      return;
    }
    boolean bool = false;

    Random random = new Random();
    try
    {
      while (!bool) {
        // wait between three and five intervals
        int i = 2 + random.nextInt(3);
        // With an interval of 60000, i = 3 sleeps 240000 ms.
        Thread.sleep(l + i * l);

        if (StartupTask.getFrame(this.owner).licenseManager.isValid()) {
          bool = true;
        } else {
          if (!StartupTask.getFrame(this.owner).licenseManager.isExpired()) {
            continue;
          }

          bool = true;

          // Throwing jumps straight into the expiry handling below; the message appends the expiry
          // date as epoch milliseconds.
          throw new AppException(StartupTask.getFrame(this.owner).properties.getAppProperty("fe8") + " " + StartupTask.getFrame(this.owner).licenseManager.getExpiryDate().getTime());
        }
      }

      return;
    } catch (AppException localAppException) {
      StartupTask.getFrame(this.owner).waiting = true;

      if (StartupTask.getFrame(this.owner).proVersion) {
        FreeTrialDialog localFreeTrialDialog = new FreeTrialDialog(StartupTask.getFrame(this.owner).properties, StartupTask.getFrame(this.owner));
        // The splash window is idle while the dialog is up, and any Throwable from the dialog is
        // swallowed so the splash is always set active again.
        try {
          if (StartupTask.getFrame(this.owner).splashWindow != null) {
            StartupTask.getFrame(this.owner).splashWindow.setIdle();
          }

          localFreeTrialDialog.show();
        }
        catch (Throwable localThrowable)
        {
        }

        if (StartupTask.getFrame(this.owner).splashWindow != null) {
          StartupTask.getFrame(this.owner).splashWindow.setActive();
        }
      }
      else
      {
        ErrorReporter.showErrorDialog(StartupTask.getFrame(this.owner), StartupTask.getFrame(this.owner).properties, StartupTask.getFrame(this.owner).properties.formatIdResourceString("app.0", StartupTask.getFrame(this.owner).properties.getAppProperty(StartupTask.getFrame(this.owner).proVersion ? "fe25.1" : "fe25"), new String[] { StartupTask.getFrame(this.owner).properties.getAppProperty("ap5.1"), AppSettings.formatDateClone(StartupTask.getFrame(this.owner).licenseManager.getEndDate()) }), localAppException, StartupTask.getFrame(this.owner).properties.getAppProperty("ap5"), false, StartupTask.getFrame(this.owner).splashWindow, 2);
      }

      final MenuBarBuilder localMenuBarBuilder = (MenuBarBuilder)StartupTask.getFrame(this.owner).properties.get("PROP_MS_AMS");
      if (localMenuBarBuilder != null) {
        // refreshState is queued onto the Swing event thread because this code runs on a
        // background thread.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run() {
            localMenuBarBuilder.refreshState();
          }
        });
      }
    }
    catch (InterruptedException localInterruptedException)
    {
    }
  }
}

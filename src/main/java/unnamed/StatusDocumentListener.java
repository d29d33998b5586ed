/*
 * Turns the status codes that MainFrame's worker threads write into startup decisions: report a
 * failure, exit after a cancel, show the frame once the tWd and tCc threads are both done, or
 * report a verification failure. Document events fire on the thread that changed the text, so this
 * code runs on the worker threads and hands Swing work to the event thread through invokeLater or
 * invokeAndWait.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class StatusDocumentListener implements DocumentListener {
  private final Runnable threadErrorTask;
  private final Runnable stateErrorTask;
  private final MainFrame frame;

  public StatusDocumentListener(MainFrame frame, Runnable threadErrorTask, Runnable stateErrorTask) {
    this.frame = frame;
    this.threadErrorTask = threadErrorTask;
    this.stateErrorTask = stateErrorTask;
  }

  /**
   * JTextField.setText replaces the text with a remove followed by an insert; only the insert is
   * handled, so the handler always sees the new code.
   */
  public void insertUpdate(DocumentEvent documentEvent) {
    handleUpdate(documentEvent);
  }

  public void removeUpdate(DocumentEvent documentEvent) {
  }

  public void changedUpdate(DocumentEvent documentEvent) {
  }

  private void handleUpdate(DocumentEvent documentEvent) {
    // Any thread that reports "baba" interrupts all three threads, including the failed one, and
    // queues the thread error dialog.
    if ((("sJI".equals(documentEvent.getDocument().getProperty("title"))) && ("baba".equals(frame.tJiStatus.getText())))
        || (("sWD".equals(documentEvent.getDocument().getProperty("title"))) && ("baba".equals(frame.tWdStatus.getText())))
        || (("sCC".equals(documentEvent.getDocument().getProperty("title"))) && ("baba".equals(frame.tCcStatus.getText())))
       ) {
      MainFrame.getTWdThread(frame).interrupt();
      MainFrame.getTCcThread(frame).interrupt();
      MainFrame.getTJiThread(frame).interrupt();
      SwingUtilities.invokeLater(threadErrorTask);
      return;
    }
    // Once the frame is visible, only a late verification failure ("abba" on sJI) is still acted
    // on.
    if (frame.isVisible()) {
      if (("sJI".equals(documentEvent.getDocument().getProperty("title"))) && ("abba".equals(frame.tJiStatus.getText()))) {
        SwingUtilities.invokeLater(stateErrorTask);
      }
    }
    else {
      // A cancelled first-run or upgrade dialog exits only when loading has also finished,
      // whichever of the two reports last, since the later report re-runs this check.
      if ("abba".equals(frame.tWdStatus.getText())) {
        if ("baab".equals(frame.tCcStatus.getText())) {
          if (frame.splashWindow != null) {
            frame.splashWindow.close();
            frame.splashWindow = null;
          }
          if ("abab".equals(frame.tJiStatus.getText())) {
            // The verifier is interrupted only while it is still running.
            MainFrame.getTJiThread(frame).interrupt();
          }
          ActionRouter.exit(frame.properties, -1);
        }
      }
      // Both threads are done; the event must come from sWD or sCC, so a verifier event alone
      // never starts this showing sequence.
      if (("baab".equals(frame.tWdStatus.getText())) && ("baab".equals(frame.tCcStatus.getText())) && (("sWD"
          .equals(documentEvent.getDocument().getProperty("title"))) || ("sCC".equals(documentEvent.getDocument().getProperty("title"))))) {
        if (frame.splashWindow != null) {
          frame.splashWindow.close();
          frame.splashWindow = null;
        }
        // If verification has already failed, the error is shown on a new thread and the frame is
        // not shown.
        if ("abba".equals(frame.tJiStatus.getText())) {
          Thread errorThread = new Thread(stateErrorTask);
          errorThread.start();
        }
        else {
          // The splash was nulled above, so releaseSplash builds the about dialog now.
          MainFrame.releaseSplashOf(frame);
          // The free-trial dialog is waited on before the frame appears.
          if ((frame.waiting) && (frame.licenseManager.isTrial())) {
            Runnable trialTask = new Runnable() {
              public void run() {
                FreeTrialDialog freeTrialDialog = new FreeTrialDialog(frame.properties, frame);
                freeTrialDialog.show();
              }
            };
            try {
              SwingUtilities.invokeAndWait(trialTask);
            }
            catch (Exception exception) {
            }
          }
          // On macOS the frame is packed again after it becomes visible; on other platforms it is
          // maximized before being shown.
          frame.pack();
          if (AppSettings.isMac()) {
            frame.setVisible(true);
            frame.pack();
          }
          else {
            frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
            frame.setVisible(true);
          }
          if (frame.licenseManager.isTrial()) {
            Runnable registrationTask = new Runnable() {
              public void run() {
                frame.actionManager.getAction("MA_HLRGSDTLS").actionPerformed(new ActionEvent(this, hashCode(), "START"));
              }
            };
            try {
              SwingUtilities.invokeAndWait(registrationTask);
            }
            catch (Exception exception) {
            }
          }
          // The modified flag, set by checkUpdate on a first run, selects the getting-started
          // action; otherwise the tip of the day may show, followed by ActionRouter.onStartup.
          if (frame.properties.isModified()) {
            Runnable gettingStartedTask = new Runnable() {
              public void run() {
                frame.actionManager.getAction("MA_HGTTSTRDAC").actionPerformed(new ActionEvent(this, hashCode(), "START"));
              }
            };
            try {
              SwingUtilities.invokeAndWait(gettingStartedTask);
            }
            catch (Exception exception) {
            }
          }
          else {
            if ((!frame.properties.isModified()) && (TipOfTheDayDialog.shouldShow(frame.properties))) {
              Runnable tipOfTheDayTask = new Runnable() {
                public void run() {
                  frame.actionManager.getAction("MA_HTOTDA").actionPerformed(new ActionEvent(this, hashCode(), ""));
                }
              };
              try {
                SwingUtilities.invokeAndWait(tipOfTheDayTask);
              }
              catch (Exception exception) {
              }
            }
            ActionRouter.onStartup(frame.properties, frame.adminManager);
          }

          // The view actions are enabled only after the frame is visible and any startup dialogs
          // have run.
          frame.enableViewActions();
          if (AppSettings.isMac()) {
            frame.pack();
          }
        }
      }
    }
  }
}

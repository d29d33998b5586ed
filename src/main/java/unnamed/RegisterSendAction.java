/*
 * Shows the license dialog kept in the shared context, first asking the main frame to open it when
 * it is not stored yet.
 */
package unnamed;

import java.awt.event.ActionEvent;

// Opens the dialog to register or to send registration data
public class RegisterSendAction extends BoundAction {

  public RegisterSendAction() {
  }

  public void actionPerformed(ActionEvent actionEvent) {
      LicenseDialog registerSendDialog=(LicenseDialog)this.context.get("PROP_RGSENDLG");
      if(registerSendDialog==null) {
        ((MainFrame)this.context.get("PROP_FRM_AF")).openDialog("PROP_RGSENDLG");
        // The dialog is read from the context again after openDialog; if it is still absent,
        // nothing is shown.
        registerSendDialog=(LicenseDialog)this.context.get("PROP_RGSENDLG");
      }
      if(registerSendDialog!=null) {
        // The event's action command is passed through unchanged as the dialog mode.
        registerSendDialog.setMode(actionEvent.getActionCommand());
        registerSendDialog.show();
      }
  }
}

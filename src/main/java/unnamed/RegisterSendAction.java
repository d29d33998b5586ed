package unnamed;

import java.awt.event.ActionEvent;

//TO TEST: action invoked when the user clicks for a register, this opens the corresponding dialog window, whether it is register or send data
public class RegisterSendAction extends BoundAction {

  public RegisterSendAction() {
  }

  public void actionPerformed(ActionEvent actionEvent) {
      LicenseDialog registerSendDialog=(LicenseDialog)this.context.get("PROP_RGSENDLG");
      // Opened lazily; openDialog is expected to register the dialog under the same key, which is
      // then read back.
      if(registerSendDialog==null) {
        ((MainFrame)this.context.get("PROP_FRM_AF")).openDialog("PROP_RGSENDLG");
        registerSendDialog=(LicenseDialog)this.context.get("PROP_RGSENDLG");
      }
      if(registerSendDialog!=null) {
        // The action command picks the mode, register or send.
        registerSendDialog.setMode(actionEvent.getActionCommand());
        registerSendDialog.show();
      }
  }
}

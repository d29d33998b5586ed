package unnamed;

import java.awt.event.ActionEvent;

// Shows the transaction import dialog (File > Import).
public class ShowImportAction extends BoundAction {

  /******************************************************
  * Description: shows the import dialog (if it already was opened, else, opens it and show it)
  *****************************************************/
  public void actionPerformed(ActionEvent event) {
    AutoMatchDialog autoMatchDialog=(AutoMatchDialog)this.context.get("PROP_TL_TL");
    // Opened lazily; openDialog is expected to register it under the same key. If it is still
    // null, nothing is shown.
    if(autoMatchDialog==null) {
      ((MainFrame)this.context.get("PROP_FRM_AF")).openDialog("PROP_TL_TL");
      autoMatchDialog=(AutoMatchDialog)this.context.get("PROP_TL_TL");
    }
    if(autoMatchDialog!=null) {
      autoMatchDialog.show();
    }
  }
}

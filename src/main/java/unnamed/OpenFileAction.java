/*
 * When triggered, routes the command "FF_O" with the bound context and admin through ActionRouter.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class OpenFileAction extends BoundAction{

  public void actionPerformed(ActionEvent e){
    ActionRouter.runCommand(context, admin, "FF_O");
  }
}

/*
 * Hands its context and admin to ActionRouter.forward when the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class SaveAsAction extends BoundAction {

  public SaveAsAction() {
  }

  public void actionPerformed(ActionEvent actionEvent) {
    ActionRouter.forward(this.context,this.admin);
  }

}

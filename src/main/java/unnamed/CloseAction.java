/*
 * When triggered, asks ActionRouter to close the bound context.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class CloseAction extends BoundAction{

  public void actionPerformed(ActionEvent e){
    ActionRouter.close(context);
  }
}

package unnamed;

import java.awt.event.ActionEvent;

/**
 * File > Open sample: opens the sample file that ships with the program.
 */
public class OpenSampleAction extends BoundAction {

   public void actionPerformed(ActionEvent ae) {
      ActionRouter.openSample(context, admin);
   }
}

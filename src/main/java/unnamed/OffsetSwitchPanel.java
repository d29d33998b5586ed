package unnamed;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import lnn.data.account.LoanAccount;

/**
 * Account panel that checks for offset accounts and offers to switch to the master account.
 *
 */
public abstract class OffsetSwitchPanel extends AbstractAccountInfoPanel {

   public OffsetSwitchPanel(AppSettings appSettings, String idResPrefix) {
      super(appSettings, idResPrefix);
   }

   /**
    * Checks the selected loan account, offering to switch an offset account to its master account.
    * @return true if selection ok, false otherwise
    */
   public boolean isCancellable() {
      // Only offset accounts are checked, and only when canSwitchAccount() is false; with no
      // account selected the report opens empty.
      LoanAccount m = (LoanAccount)getSelectedItem();
      if (m != null && m.isOffsetAccount() && !canSwitchAccount()) {
         if (m.getOffsetMasterAccount() == null) {
            JOptionPane.showMessageDialog(
               dialog,
               UiHelpers.getFullHeaderHtml() +
               appSettings.getIdResourceString("lnn.8", "no.master.account"),
               appSettings.getIdResourceString("lnn.8", "no.master.account.title"),
               JOptionPane.INFORMATION_MESSAGE);
               // With no master account the selection is refused.
               return false;
         }
         else {
            boolean selection = JOptionPane.showConfirmDialog(
               dialog,
               UiHelpers.getFullHeaderHtml() +
               appSettings.getIdResourceString("lnn.8", "switch.account"),
               appSettings.getIdResourceString("lnn.8", "switch.account.title"),
               JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
            // Yes switches to the master account and accepts. No refuses the selection.
            if (selection) {
               onAccountChanged(m.getOffsetMasterAccount());
               return true;
            }
            else {
               return false;
            }
         }
      }
      return true;
   }

   /**
    * The default true skips the offset check entirely.
    */
   public boolean canSwitchAccount() {
      return true;
   }
}

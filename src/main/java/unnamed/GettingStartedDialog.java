/*
 * Welcome dialog with four check boxes for startup steps: user options, tip of the day, the sample
 * and help. cancel() closes the dialog and then runs each checked step in turn. Three of the steps
 * run through actions looked up in the menu bar builder's registry, and the sample is opened
 * through ActionRouter. confirm() only adds a hint message in START mode before the inherited
 * confirm.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public final class GettingStartedDialog extends ButtonPanelDialog {

   private JCheckBox tipOfDayCheckBox = new JCheckBox();
   private JCheckBox userOptionsCheckBox = new JCheckBox();
   private JCheckBox sampleCheckBox = new JCheckBox();
   private JCheckBox helpCheckBox = new JCheckBox();
   private FormPanel optionsPanel = new FormPanel();
   private ActionRegistry actionRegistry;
   private String mode;

   /**
    * @param context       the controlling application context
    * @param parent
    *     the parent frame
    */
   public GettingStartedDialog(AppSettings context, Frame parent) {
      super(context, parent, AppSettings
            .getIdResourceString("app.22", "title"));

      // The action registry is taken from the menu bar builder stored under PROP_MS_AMS, fetched
      // with getRequired and a caller tag.
      actionRegistry = ((MenuBarBuilder) context.getRequired("GtStG.cnstr", "PROP_MS_AMS")).getContext();

      allowCancel = true;
      setResizable(false);
      buildUi();
   }

   private void buildUi() {
      JLabel infoPanel = new JLabel();
      infoPanel.setText(UiHelpers.getFullHeaderHtml()
            + AppSettings.getIdResourceString("app.22", "intro.txt"));
      infoPanel.setBorder(new EmptyBorder(3, 3, 10, 3));

      // All four steps start checked, so leaving them untouched makes cancel() run every step.
      tipOfDayCheckBox.setSelected(true);
      userOptionsCheckBox.setSelected(true);
      sampleCheckBox.setSelected(true);
      helpCheckBox.setSelected(true);
      addField(optionsPanel, "app.22", "display.user.options", userOptionsCheckBox, 0);
      addField(optionsPanel, "app.22", "display.tip.of.the.day", tipOfDayCheckBox, 0);
      addField(optionsPanel, "app.22", "open.sample", sampleCheckBox, 0);
      addField(optionsPanel, "app.22", "display.help", helpCheckBox, 0);

      JPanel contentPane = new JPanel(new BorderLayout());
      contentPane.add(BorderLayout.NORTH, infoPanel);
      contentPane.add(BorderLayout.CENTER, optionsPanel);
      contentPane.setBorder(new CompoundBorder(BorderFactory
            .createEtchedBorder(), new EmptyBorder(10, 10, 10, 10)));
      setContentPane(contentPane);
      // continueButton is wired to the inherited cancelAction and cancelButton to confirmAction;
      // the checked steps run in cancel(), and confirm() only adds the START hint.
      JButton continueButton = context.createButton(10);
      JButton cancelButton = context.createButton(1);
      continueButton.addActionListener(cancelAction);
      cancelButton.addActionListener(confirmAction);
      buttonPanel.add(continueButton);
      buttonPanel.add(cancelButton);
   }

   /**
    * Sets the mode; in "START" mode confirming shows a hint message.
    * @param mode the mode
    */
   public void setMode(String mode) {
      this.mode = mode;
   }

   public boolean isTipOfDayChecked() {
      return tipOfDayCheckBox.isSelected();
   }

   public boolean isUserOptionsChecked() {
      return userOptionsCheckBox.isSelected();
   }

   public boolean isSampleChecked() {
      return sampleCheckBox.isSelected();
   }

   public boolean isHelpChecked() {
      return helpCheckBox.isSelected();
   }

   public void confirm() {
      // Comparing from the constant means a null mode, which holds until setMode is called, simply
      // skips the hint.
      if ("START".equals(mode)){
            MainFrame wman = ((MainFrame) context.get("PROP_FRM_AF"));
            String help = UiHelpers.getFullHeaderHtml()
                  + AppSettings.getIdResourceString("app.22", "dlg.run.from.menu");
            JOptionPane.showMessageDialog(wman, help,
                  AppSettings.getIdResourceString("app.22", "dlg.run.from.menu.title"),
                  JOptionPane.INFORMATION_MESSAGE);

   }
   // The inherited confirm runs only after the hint message box has been dismissed.
   super.confirm();
}

public void cancel() {
  // The dialog is marked unconfirmed and disposed first, so it is closed before any follow-up
  // window opens.
  setConfirmed(false);
  dispose();

  if (isUserOptionsChecked()) {
     // Each action receives a synthetic ActionEvent from this dialog, with its hash code as the
     // event id and an empty command.
     actionRegistry.getAction("MA_VOA").actionPerformed(
           new ActionEvent(this, hashCode(), ""));
  }

  if (isTipOfDayChecked()) {
     actionRegistry.getAction("MA_HTOTDA").actionPerformed(
           new ActionEvent(this, hashCode(), ""));
  }

  // The sample is opened directly through ActionRouter with the admin context, not through a
  // registry action.
  if (isSampleChecked()) {
     // open Sample
     AdminContext admin = (AdminContext) context.get("PROP_ADM_ADM");
     ActionRouter.openSample(context, admin);
  }

  if (isHelpChecked()) {
     // The help page is stored for the help dialog before the help action runs.
     HelpDialog.storeContext(context, "sampleworkbook.html", HelpDialog.FALSE_VALUE);

     actionRegistry.getAction("MA_HCA").actionPerformed(
           new ActionEvent(this, hashCode(), ""));
  }

}

}

/*
 * Shows a yearly totals report for the account that a CurrentItemTracker has selected. The tracker
 * is created and initialised before the panels are built. The report is refreshed from the
 * tracker's current account each time the dialog is shown, while the account-change handlers here
 * are empty. The buttons offer print preview, OK (which hides the dialog) and help.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ReportDialog extends BaseDialog implements AccountChangeListener,ValueSource,Cancellable {
  // controller
  private CurrentItemTracker accountTracker;

  //display components
  private YearlyTotalsPanel reportPanel;
  private JPanel centerPanel;
  /**
   * This first panel is replaced in initButtons before the constructor adds buttonPanel to the
   * content pane.
   */
  private JPanel buttonPanel=new JPanel();

  public ReportDialog(AppSettings app,Frame parent) {
    super(app,parent,AppSettings.getIdResourceString("app.16","title"));
    //set up the controller
    accountTracker=new CurrentItemTracker(app,this);
    accountTracker.init();

    //set up the dialog
    initCenterPanel();
    initButtons();

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(centerPanel,BorderLayout.CENTER);
    getContentPane().add(buttonPanel,BorderLayout.SOUTH);
  }

  public void show() {
    PeriodicAccount p=getSelectedItem();
    // p is null when there is no tracker, and it is passed to refresh as it is.
    reportPanel.refresh(p);
    super.show();
  }

  private void initCenterPanel() {
    // Created with no account; show supplies one through refresh.
    reportPanel=new YearlyTotalsPanel(app, null);
    centerPanel=new JPanel(new BorderLayout());
    centerPanel.add(reportPanel,BorderLayout.CENTER);
  }

  public void confirm() {
    hide();
  }

  private void initButtons() {
    // A one-row grid gives the preview, OK and help buttons equal widths. The outer FlowLayout
    // keeps that group at its preferred size and centred.
    JPanel buttonsPanel=new JPanel(new GridLayout(1,1,5,5));
    //print preview button
    PrintPreviewAction.addPreviewButton(this.app,this,buttonsPanel);
    JButton okButton=app.createButton(4);
    okButton.addActionListener(confirmAction);
    buttonsPanel.add(okButton);

    app.createHelpButton(this,buttonsPanel);

    buttonPanel=new JPanel(new FlowLayout());
    buttonPanel.add(buttonsPanel);
  }

  public String getHelpTopic() {
    return app.getHelpContext("app.16");
  }

  public boolean hasHelpTopic() {
    return app.hasHelpContext("app.16");
  }

  public Boolean getFlag() {
    return HelpDialog.TRUE_VALUE;
  }

  public void createObserver() {}
  public void attachTo(PeriodicAccount periodicAccount) {}
  public void detachFrom(PeriodicAccount periodicAccount) {}
  public void onAccountChanged(PeriodicAccount target) {}

  public boolean isCancelled() {
    return true;
  }

  private PeriodicAccount getSelectedItem() {
    return accountTracker==null?null:accountTracker.getSelectedAccount();
  }
}

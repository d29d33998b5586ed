/*
 * Shows the yearly category totals of the account currently selected in the account panel, with an
 * OK button that hides the dialog and a help button. The constructor builds the summary panel and
 * the button row once. Each call to show reads the selection again and refreshes the summary
 * before the window appears, so the contents match the selection at the moment the dialog opens.
 */
package unnamed;

import bank.account.Account;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class AccountTotalsDialog extends BaseDialog implements ValueSource{

  private JPanel buttonPanel = new JPanel();
  private BankYearlyTotalsPanel summaryPanel;
  private JPanel mainPanel;

  public AccountTotalsDialog(AppSettings app, Frame frame){
    super(app, frame, app.getIdResourceString("app.16", "title"));
    // buildSummary must run before the content pane is filled, because mainPanel stays null until
    // it is created there.
    buildSummary();
    buildButtons();
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }

  public void show(){
    // If this yields a null account, refresh shows the bare header and an empty, disabled year
    // list.
    Account account = ((AccountPanel)app.get("PROP_AP_AP")).getSelectedAccount();
    summaryPanel.refresh(account);
    super.show();
  }

  private void buildSummary(){
    // The panel starts with no account, so it has no years. Real data arrives only when show calls
    // refresh.
    summaryPanel = new BankYearlyTotalsPanel(app, null);
    mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(summaryPanel, BorderLayout.CENTER);
  }

  public void confirm(){
    hide();
  }

  private void buildButtons(){
    JButton ok = app.createButton(4);
    ok.addActionListener(confirmAction);
    JPanel buttons = new JPanel(new GridLayout(1, 1, 5, 5));
    buttons.add(ok);
    app.createHelpButton(this, buttons);
    buttonPanel = new JPanel(new FlowLayout());
    buttonPanel.add(buttons);
  }

  public String getHelpTopic(){
    return app.getHelpContext("app.16");
  }

  public boolean hasHelpTopic(){
    return app.hasHelpContext("app.16");
  }

  public Boolean getFlag(){
    return HelpDialog.TRUE_VALUE;
  }
}

/*
 * Dialog that compares the yearly totals of the account currently selected in the account panel,
 * which is looked up under PROP_AP_AP in the settings context. Both the constructor and loadData
 * set the label to the bank.8 header resource followed by the account's display name. loadData
 * then installs a BankYearlyComparisonData built on that account as the model, and help lookups
 * use the same bank.8 key.
 */
package unnamed;

import bank.account.Account;

import java.awt.Frame;

public class AccountSummaryDialog extends ComparisonDialog
{
    public AccountSummaryDialog(AppSettings mainContext, Frame enclosingFrame)
    {
        super(mainContext, enclosingFrame, null, AppSettings.getIdResourceString("bank.8", "title"), AppSettings.getIdResourceString("bank.8", "header"));
        // If the context holds another type under this key, the cast throws ClassCastException; if
        // no panel is registered or no account is selected, a NullPointerException follows.
        AccountPanel panel = (AccountPanel)mainContext.get("PROP_AP_AP");
        Account account = panel.getSelectedAccount();
        //use the prefix to modify the title appropriately
        setLabel(AppSettings.getIdResourceString("bank.8", "header") + account.getDisplayName()); 
    }
    
    public String getHelpTopic()
    { 
        return app.getHelpContext("bank.8"); 
    }
    
    public boolean hasHelpTopic()
    { 
        return app.hasHelpContext("bank.8"); 
    }
    
    public Boolean getFlag() 
    { 
        return HelpDialog.TRUE_VALUE; 
    }
    
    public void loadData()
    {
        AccountPanel panel = (AccountPanel)app.get("PROP_AP_AP");
        Account account = panel.getSelectedAccount();

        //use the prefix to modify the title appropriately for the account
        setLabel(AppSettings.getIdResourceString("bank.8", "header") + account.getDisplayName());
        // A new model is built on every load, so it follows whichever account is selected at that
        // moment.
        model = new BankYearlyComparisonData(account);
    }
}

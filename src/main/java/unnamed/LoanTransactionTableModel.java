/*
 * Maps the columns of an imported file onto loan transactions: amount, date, description and an
 * optional balance. initColumns sets the column names, signs, date filter and positions, then
 * loads saved settings. For each row, resetRow clears the fields, setFieldValue or setColumnValue
 * parses one cell into them, and createRecord builds a LoanTransaction from what has been set. Bad
 * cells raise CancelException, and for accounts that are not offset accounts a positive balance is
 * refused. The offset setting comes from the account selected when the model is built.
 */
package unnamed;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanTransaction;

//======================================================================
// LoanTransactionTableModel
//======================================================================
public class LoanTransactionTableModel extends ColumnMapping
    implements AccountChangeListener
{
    // Fields
    private double amount;
    /**
     * Transaction time in milliseconds, taken from the date filter's result.
     */
    private long date;
    private String description;
    /**
     * Optional running balance; an empty cell leaves it at 0.
     */
    private double balance;
    /**
     * Read once in the constructor; it decides whether positive balances are accepted.
     */
    private boolean isOffsetAccount;
    /**
     * Used only to find the account selected at construction time.
     */
    private CurrentItemTracker accountSelection;


    //------------------------------------------------------------------
    // cs
    //------------------------------------------------------------------
    public LoanTransactionTableModel(AppSettings context, String id)
    {
        // The base class is built with the context and id before the account is read.
        super(context, id);

        // Initialize account selector, offset account setting
        try
        {
            accountSelection = new CurrentItemTracker(context, this);
            accountSelection.init();
            // Needs an account to be selected; with none, the cast result is null and the call
            // throws.
            isOffsetAccount = ((LoanAccount)accountSelection.getSelected())
                .isOffsetAccount();
        }
        catch (Exception e)
        {
            // Any failure here, including no selected account, is rethrown unchecked, so the model
            // is not built.
            throw new RuntimeException("ILTP.cnstr aGO "
                + e.getMessage());
        }

        // Initialize columns
        initColumns();
    }


    //------------------------------------------------------------------
    // initColumns (OVERRIDE)
    //------------------------------------------------------------------
    public void initColumns()
    {
        // Initialize column information (hard-coded for importing);
        this.title = "Transactions";
        // Column order is fixed: index 0 amount, 1 date, 2 description, 3 balance; setFieldValue's
        // cases use the same indexes.
        this.columnNames = new String[] { "Amount",
            "Date", "Description", "Balance" };
        this.columnLabels = new String[] { "Amount of the Transaction",
            "Date of the Transaction", "Description of the Transaction",
            "Account Balance (Optional Field)" };
        // Only the balance is optional, which matches requiredCount 3.
        this.columnOptional = new boolean[] { false, false, false, true };
        this.requiredCount = 3;
        this.columnTypes = new int[] { 0, 1, 2, 0 };
        // Amount and balance are multiplied by their sign, 1 here; date and description have no
        // sign.
        this.columnSigns = new int[] { 1, 0, 0, 1 };
        // Empty currency strings are passed to parseAmount for the amount column.
        this.columnCurrencies = new String[] { "", "", "", "" };
        // Only the date column has a filter: day, month, year with '/' separators.
        this.dateFilters = new DatePatternFormat[] {
            null,
            new DatePatternFormat("DMY", "/"),
            null, null
        };
        // Every column starts at position -1 before the saved settings are loaded.
        this.columnPositions = new int[] { -1, -1, -1, -1 };

        // Load settings
        loadColumnSettings();
    }


    //------------------------------------------------------------------
    // resetRow (OVERRIDE)
    //------------------------------------------------------------------
    public void resetRow()
    {
        // Must run before each row, or values from the previous row carry into the next record.
        amount = 0.0;
        // A date of 0 is the epoch, which createRecord uses if no date cell was set.
        date = 0;
        description = "";
        balance = 0.0;
    }


    //------------------------------------------------------------------
    // setFieldValue (OVERRIDE)
    //------------------------------------------------------------------
    public void setFieldValue(int i, String value) throws CancelException
    {
        switch (i)
        {
            //----------------------------------------------------------
            // AMOUNT
            //----------------------------------------------------------
            case 0:
                try
                {
                    // Any parse failure is turned into a CancelException with the invalid-amount
                    // message.
                    amount = parseAmount(columnCurrencies[i], value)
                        * columnSigns[i];
                }
                catch (Exception e)
                {
                    throw new CancelException(
                        "The column number specified contains "
                        + "an invalid amount.");
                }
                break;

            //----------------------------------------------------------
            // DATE
            //----------------------------------------------------------
            case 1:
                try
                {
                    // A failed parse, or a null result from the filter, lands in the catch as an
                    // invalid-date error.
                    date = dateFilters[i].parse(value).getTime();
                }
                catch (Exception e)
                {
                    throw new CancelException("The date filter is invalid"
                        + " for the specified column number.");
                }
                break;

            //----------------------------------------------------------
            // DESCRIPTION
            //----------------------------------------------------------
            case 2:
                // Taken as given, with no trimming or check.
                description = value;
                break;

            //----------------------------------------------------------
            // BALANCE
            //----------------------------------------------------------
            case 3:
                try
                {
                    // A null or empty balance counts as 0. Double.parseDouble rejects grouping separators
                    // and currency symbols, so '1,234.50' fails here.
                    balance = Double.parseDouble(value==null || value.length()==0?
                        "0" : value)*columnSigns[i];
                }
                catch (Exception e)
                {
                    throw new CancelException("The column number "
                        + "specified contains an invalid amount.");
                }
                // For a loan that is not an offset account, "35" gives +35 and is refused,
                // "-120.5" gives -120.5 and is kept, and an empty cell gives 0 and is kept.
                if (!isOffsetAccount  &&  balance > 0)
                {
                    throw new CancelException("The balance must "
                        + "be negative or zero.");
                }
                break;

            // Indexes outside 0 to 3 are ignored.
            default:
                break;
        }
    }


    //------------------------------------------------------------------
    // setColumnValue (OVERRIDE)
    //------------------------------------------------------------------
    public void setColumnValue(int position, String value)
        throws CancelException
    {
        // Only the balance column is handled here, with the same parse and sign check as
        // setFieldValue; other positions are ignored.
        if (position == 3)
        {
            try
            {
                balance = Double.parseDouble(
                    (value == null || value.length() == 0)? "0" : value)
                    * columnSigns[position];
            }
            catch (Exception e)
            {
                throw new CancelException("The column number "
                    + "specified contains an invalid amount.");
            }
            if (!isOffsetAccount  &&  balance > 0)
                throw new CancelException("The balance must "
                    + "be negative or zero.");
        }
    }


    //------------------------------------------------------------------
    // createRecord (OVERRIDE)
    //------------------------------------------------------------------
    public Object createRecord()
    {
        // Builds the record from whatever the fields hold now, so unset cells give the values
        // resetRow left.
        return new LoanTransaction(date, amount, description, balance);
    }


    //------------------------------------------------------------------
    // createObserver
    //------------------------------------------------------------------
    public void createObserver()
    {
        // Nothing Here.
    }


    //------------------------------------------------------------------
    // attachTo (ACCOUNT CHANGE LISTENER INTERFACE)
    //------------------------------------------------------------------
    public void attachTo(PeriodicAccount newAccount) {}


    //------------------------------------------------------------------
    // detachFrom (ACCOUNT CHANGE LISTENER INTERFACE)
    //------------------------------------------------------------------
    public void detachFrom(PeriodicAccount oldAccount) {}


    //------------------------------------------------------------------
    // onAccountChanged (ACCOUNT CHANGE LISTENER INTERFACE)
    //------------------------------------------------------------------
    public void onAccountChanged(PeriodicAccount newAccount) {}
}

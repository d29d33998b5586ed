package unnamed;

import bank.account.Account;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * A panel that shows a list of configured accounts and their names.
 */
public class AccountTablePanel extends BasePanel {

    private DataObjectHolder dataModel;

    /**
     * Constructor
     *
     * @param context AppSettings
     * @param contextId Object
     * @param comparisonPanel JComponent
     */
    public AccountTablePanel(AppSettings context, Object contextId,
                             JComponent comparisonPanel) {
        super(context, contextId, comparisonPanel);

        // The account list holder is the one handed in (the bank's AccountListModel or the loan
        // frame's LoanAccountListHolder).
        dataModel = (DataObjectHolder) contextId;
        // Every change notification from the account list reloads all table rows, so changes made
        // elsewhere appear here.
        dataModel.addSubscriber(new Observer() {
            public void update(Observable observable, Object obj) {
                tableData.refresh();
            }
        });
    }

    /**
     * Creates the table model showing the account names.
     *
     * @param contextId Object
     * @param table JTable
     * @return StatementTableData
     */
    public StatementTableData createTableModel(Object contextId, JTable table) {
        return new StatementTableData(contextId, table) {
            {
                // Only one column is declared, which is why getValueAt fills column 0 and nothing
                // else.
                FieldDescriptor gms[] = {
                                        new FieldDescriptor(AppSettings.getIdResourceString(
                                                         "bank.12",
                                                         "col.name"), 150, 2, true)};

                setColumns(new Vector(Arrays.asList(gms)));
            }

            public String toString() {
                return "AccountTableData (displaying " + getData() + ")";
            }

            public void refresh() {
                // With no items set, the table is emptied rather than left showing old rows.
                if (this.data == null)
                    setRows(new Vector());
                else
                    setRows(new Vector(((AccountListProvider) this.data).
                                           getAccounts()));
            }

            public Object getValueAt(int rowIndex, int columnIndex) {
                // An out-of-range row index gives an empty string instead of an exception.
                if ((rowIndex < 0) || (rowIndex >= getRowCount()))
                    return "";
                // Rows must hold accounts (bank or loan). Any other type fails here with a
                // ClassCastException.
                PeriodicAccount account = (PeriodicAccount) this.rows.elementAt(rowIndex);
                switch (columnIndex) {
                case 0:
                    return account.getDisplayName();

                default:
                    return "";

                }
            }

            // Cells are never edited in place. Editing goes through handleMouse and the account
            // panel.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

        };
    }

    /**
     * Creates the comparator used to sort the table by account name.
     *
     * @return ColumnComparator
     */
    public ColumnComparator createSorter() {
        return new AccountNameComparator(this);
    }

    public Dimension getPreferredSize() {
        return new Dimension(preferredWidth, 150);
    }

    public Dimension getMinimumSize() {
        return new Dimension(150, 150);
    }

    /**
     * A mouse event causes an edit of the currently highlighted account.
     *
     * @param e MouseEvent
     */
    public void onMouseClicked(MouseEvent e) {

        // Ignore the mouse event while the frame is waiting
        MainFrame mainApplication = (MainFrame) context.get(
                "PROP_FRM_AF");
        if (mainApplication.isWaiting())
            return;

        // Edit the current account
        AccountPanel accountPanel =
            (AccountPanel) context.get("PROP_AP_AP");
        // Without the bank account panel the loan account panel edits; with neither, nothing.
        if (accountPanel != null)
            accountPanel.editAccount();
        else if (context.get("PROP_LAP_LAP") != null)
            ((LoanAccountPanel) context.get("PROP_LAP_LAP")).editAccount();

    }

}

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

    private AccountListModel dataModel;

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

        // The account list model is read from the shared context, so it must be registered before
        // this panel is built. If it is missing, the next line throws a NullPointerException.
        dataModel = (AccountListModel) context.get("PROP_50_ACCL_DMC_NM");
        // Every change notification from the account list reloads all table rows, so changes made
        // elsewhere appear here.
        dataModel.addSubscriber(new Observer() {
            public void update(Observable observable, Object obj) {
                tableModel.refresh();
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

                setRows(new Vector(Arrays.asList(gms)));
            }

            public String toString() {
                return "AccountTableData (displaying " + describe() + ")";
            }

            public void refresh() {
                // With no items set, the table is emptied rather than left showing old rows.
                if (this.items == null)
                    replaceRows(new Vector());
                else
                    replaceRows(new Vector(((AccountListModel) this.items).
                                           getAccountList()));
            }

            public Object getValueAt(int rowIndex, int columnIndex) {
                // An out-of-range row index gives an empty string instead of an exception.
                if ((rowIndex < 0) || (rowIndex >= getRowCount()))
                    return "";
                // Rows must hold Account objects. Any other type fails here with a
                // ClassCastException.
                Account account = (Account) this.rows.elementAt(rowIndex);
                switch (columnIndex) {
                case 0:
                    return account.getName();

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
    public ColumnComparator createComparator() {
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
    public void handleMouse(MouseEvent e) {

        // Ignore the mouse event when the main application reports it is loaded
        MainApplication mainApplication = (MainApplication) context.get(
                "PROP_FRM_AF");
        if (mainApplication.isLoaded())
            return;

        // Edit the current account
        AccountPanel accountPanel =
            (AccountPanel) context.get("PROP_AP_AP");
        // If no account panel is registered, the click does nothing.
        if (accountPanel != null)
            accountPanel.editAccount();

    }

}

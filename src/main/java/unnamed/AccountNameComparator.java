/*
 * Sorts account table rows by display name. Only column 0 is compared, and only when both rows are
 * PeriodicAccount instances.
 */
package unnamed;

import bank.account.Account;

/**
 * A comparator that compares the names of two accounts.
 */
public class AccountNameComparator extends BasePanel.ColumnComparator {

    public AccountNameComparator(AccountTablePanel window) {
        // ColumnComparator is an inner class of BasePanel, so the enclosing panel instance is
        // supplied through this qualified super call.
        window.super(new int[]{0});
    }

    public int compareRows(Object obj1, Object obj2, int colnum) {
        if ((obj1 instanceof PeriodicAccount) && (obj2 instanceof PeriodicAccount)) {
            PeriodicAccount row1 = (PeriodicAccount) obj1;
            PeriodicAccount row2 = (PeriodicAccount) obj2;
            switch (colnum) {
            case 0:
                return compareStrings(row1.getDisplayName(), row2.getDisplayName());
            }
        }
        // Mixed or non-account rows, and any other column, compare as equal.
        return 0;
    }

}

package unnamed;

import bank.account.Account;

/**
 * A comparator that compares the names of two accounts.
 */
public class AccountNameComparator extends ColumnComparator {

    public AccountNameComparator(AccountTablePanel window) {
        // ColumnComparator is an inner class, so the panel is passed as its enclosing instance.
        // Only column 0 is listed.
        window.super(new int[]{0});
    }

    public int compare(Object obj1, Object obj2, int colnum) {
        if ((obj1 instanceof Account) && (obj2 instanceof Account)) {
            Account row1 = (Account) obj1;
            Account row2 = (Account) obj2;
            switch (colnum) {
            case 0:
                return compareStrings(row1.getName(), row2.getName());
            }
        }
        // Values that are not accounts, and any other column, compare as equal.
        return 0;
    }

}

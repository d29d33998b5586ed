package unnamed;

import bank.account.Statement;

import java.util.Observable;
import java.util.Observer;

/**
 * This class represents a statement comparator with sorting support
 * for all columns.
 *
 */
public class StatementComparator extends StatementTablePanel.ColumnComparator {

  private UserOptionGroupNameList model;

  private StatementTablePanel owner;

  /**
   * Constructor.
   *
   */
  public StatementComparator(StatementTablePanel panel) {
    // The qualified super call is needed because ColumnComparator is an inner class of
    // StatementTablePanel. The array makes all nine columns sortable.
    panel.super(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8});
    // owner must be set first, since both init methods read the settings through it.
    owner = panel;
    initModel();
    initSortOrder();
  }

  /**
   * Compare 2 rows given a column index.
   *
   * @param row1   first row
   * @param row2   second row
   * @param col   column index
   */

  public int compareRows(Object row1, Object row2, int col) {
    // Anything that is not a Statement compares as equal.
    if (!(row1 instanceof Statement && row2 instanceof Statement)) {
      return 0;
    }

    Statement p1 = (Statement)row1;
    Statement p2 = (Statement)row2;

    switch (col) {
      case 0:
        return compare(p1.getStartDateMs(), p2.getStartDateMs());
      case 1:
        return compare(p1.getEndDateMs(), p2.getEndDateMs());
      case 2:
        return compare(p1.getYear(), p2.getYear());
      case 3:
        return compare(p1.getOpeningBalance(), p2.getOpeningBalance());
      case 4:
        return compare(p1.getNewCharges(), p2.getNewCharges());
      case 5:
        return compare(p1.getPaymentsAndRefunds(), p2.getPaymentsAndRefunds());
      case 6:
        return compare(p1.getClosingBalance(), p2.getClosingBalance());
      case 7:
        return compare(p1.getNumOfTransactions(), p2.getNumOfTransactions());
      case 8:
        return compare(p1.getNumOfUnmatchedTransactions(), p2.getNumOfUnmatchedTransactions());
    }

    return 0;
  }

  private void initSortOrder() {
    setSortColumn(0);
    // The order is ascending unless the stored value is -1 (newest statements first).
    setAscending(owner.getLocalizer().getUserInt("user.statement.sort.order") != -1);
  }

  private void initModel() {
    model = UserOptionGroupNameList.forContext(owner.getLocalizer());
    model.addObserver(new Observer() {
      public void update(Observable o, Object arg) {
        // Only changes that include the statement sort option trigger a resort. This also puts the
        // sort column back to 0.
        if ( model.containsName("OPTION_STMSRTORD")) {
          initSortOrder();
          resort();
        }
      }
    });
  }

}

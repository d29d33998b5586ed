/*
 * Column comparator for the loan statement table. It compares two statements by the field behind
 * the chosen column and keeps its sort direction tied to a user option. On construction it
 * registers an observer on the user option group list and applies the stored order. When the
 * observed list changes and contains the statement-sort option name, it applies the order again
 * and resorts.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

import lnn.data.account.LoanStatement;

public class StatementSorter extends BasePanel.ColumnComparator{

  private UserOptionGroupNameList userOptions;

  private final LoanStatementTablePanel outer;


  public StatementSorter(LoanStatementTablePanel outer) {
    // ColumnComparator is an inner class of BasePanel, so its constructor needs the panel as
    // enclosing instance. The indexes 0 to 8 match the nine columns of the table model.
    outer.super(new int[] {0,1,2,3,4,5,6,7,8});
    // outer must be set before observeOptions and applySortOrder, which both read outer.app.
    this.outer=outer;
    observeOptions();
    applySortOrder();

  }


  public int compareRows(Object o1, Object o2, int columnIndex) {
    // Pairs that are not both statements compare as equal, and so do column indexes outside 0 to
    // 8.
    if(o1 instanceof LoanStatement && o2 instanceof LoanStatement){
       LoanStatement statement1=(LoanStatement)o1;
       LoanStatement statement2=(LoanStatement)o2;
       switch(columnIndex){
         case 0:
           return compareValues(statement1.getStartDateMs(),
                                    statement2.getStartDateMs());
         case 1:
           return compareValues(statement1.getEndDateMs(),
                                    statement2.getEndDateMs());
         case 2:
           return compareValues(statement1.getYear(),
                                    statement2.getYear());
         case 3:
           return compareValues(statement1.getOpeningBalance(),
                                    statement2.getOpeningBalance());
         case 4:
           return compareValues(statement1.getNewCharges(),
                                    statement2.getNewCharges());
         case 5:
           return compareValues(statement1.getPaymentsAndRefunds(),
                                    statement2.getPaymentsAndRefunds());
         case 6:
           return
               compareValues(statement1.getClosingBalance(),
                                    statement2.getClosingBalance());
         case 7:
           return compareValues(statement1.getNumOfTransactions(),
                                    statement2.getNumOfTransactions());
         case 8:
           return compareValues(statement1.getNumOfUnmatchedTransactions(),
                                    statement2.getNumOfUnmatchedTransactions());

         default:
           return 0;
       }
    }
    else{
      return 0;
    }
  }

  /**
   * The sort always restarts on column 0, the start date; a stored value of -1 reverses it.
   */
  private void applySortOrder(){
    setSortColumn(0);
    // Any stored value other than -1, such as 0 or 1, keeps the order ascending.
    setAscending(outer.app.getUserInt("user.statement.sort.order")!=-1);
  }

  private void observeOptions(){
    userOptions = UserOptionGroupNameList.forContext(outer.app);
    userOptions.addObserver(new Observer(){
      public void update(Observable o, Object arg) {
        // Only changes that include the sort-order option trigger a resort. Other option changes
        // are ignored.
        if(userOptions.containsName("OPTION_STMSRTORD")){
          applySortOrder();
          resort();
        }
      }
    });
  }


}

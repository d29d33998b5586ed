/*
 * Orders interest rate rows for the table's sorter, comparing the date, gross rate, discount or
 * rate according to the column number.
 */
package unnamed;

import lnn.data.account.LoanInterestRate;

public class InterestRateComparator extends BasePanel.ColumnComparator {

    private final InterestRateTablePanel panel;

    public InterestRateComparator(InterestRateTablePanel interestRateTablePanel) {
        // BasePanel.ColumnComparator is an inner class, so this qualified super call binds it to
        // the given panel; the array passes column indices 0 to 3.
        interestRateTablePanel.super(new int[]{0, 1, 2, 3});
        this.panel = interestRateTablePanel;
    }

    @Override
    public int compareRows(Object row1, Object row2, int column) {
        if ((row1 instanceof LoanInterestRate) && (row2 instanceof LoanInterestRate)) {
            LoanInterestRate loanInterestRate = (LoanInterestRate) row1;
            LoanInterestRate loanInterestRate2 = (LoanInterestRate) row2;
            switch (column) {
                case 0:
                    return compareLongs(loanInterestRate.getDateMs(), loanInterestRate2.getDateMs());
                case 1:
                    return compareDoubles(loanInterestRate.getGrossRate(), loanInterestRate2.getGrossRate());
                case 2:
                    return compareDoubles(loanInterestRate.getDiscount(), loanInterestRate2.getDiscount());
                case 3:
                    return compareDoubles(loanInterestRate.getRate(), loanInterestRate2.getRate());
                default:
                    return 0;
            }
        }
        // If either row is not a LoanInterestRate, the result is -1 whichever way round the rows
        // come, and an unknown column gives 0.
        return -1;
    }
}

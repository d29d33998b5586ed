package unnamed;

import javax.swing.JComponent;

import lnn.data.account.LoanAccount;

/**
 * The facade of the advanced loan report columns (PROP_ADVLNRPTFCD): the daily interest report
 * and the refund calculator take their content from it. This edition registers LabelOnlyColumn,
 * which shows one label in place of every component.
 */
public abstract class ColumnRenderer
{
    /**
     * The opening of the HTML texts that buildValues gives.
     */
    public static String prefix = "<HTML>";

    public abstract boolean isEditable();

    public abstract String getLabelText(AppSettings context);

    public abstract JComponent createComponent(AppSettings context, double preferredWidth);

    public abstract JComponent createTotalComponent(AppSettings context, double preferredWidth);

    public abstract double computeValue(LoanAccount account, double mortgageArrangementAmt, long financeRuleId, long bufferBlobSize);

    public abstract JComponent createHeaderComponent(AppSettings context);

    public abstract void updateComponent(JComponent component, CellState state);

    public abstract Object[] buildValues(String theEndDate, AppSettings context, LoanAccount loanAccount, double loanAmount, String loanPaymentAmt, int noOfLoanPayments);

    public abstract JComponent createFooterComponent(AppSettings context);

    public abstract void configureComponent(JComponent component, CellState state);
}

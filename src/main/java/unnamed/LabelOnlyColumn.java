/*
 * Every component this column makes, whether header, cell, total or footer, is a centred JLabel
 * whose text is read from the context on each call.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import lnn.data.account.LoanAccount;

/**
 * Column that only shows a fixed label taken from "PROP_AOMDEFCD". It is never editable, always
 * computes 0, and every component is a centred label.
 */
public class LabelOnlyColumn extends ColumnRenderer {
    public boolean isEditable() {
        return false;
    }

    public String getLabelText(AppSettings context) {
        // The label is looked up on every call, so a label changed in the context appears in
        // components created afterwards.
        return ((Describable)context.get("PROP_AOMDEFCD")).getLabel();
    }

    public JComponent createComponent(AppSettings context, double preferredWidth) {
        return new JLabel(this.getLabelText(context), SwingConstants.CENTER);
    }

    public JComponent createTotalComponent(AppSettings context, double preferredWidth) {
        return new JLabel(this.getLabelText(context), SwingConstants.CENTER);
    }

    public double computeValue(LoanAccount account, double mortgageArrangementAmt, long financeRuleId, long bufferBlobSize) {
        return 0.0D;
    }

    public JComponent createHeaderComponent(AppSettings context) {
        return new JLabel(this.getLabelText(context), SwingConstants.CENTER);
    }

    public void updateComponent(JComponent component, CellState state) {
    }

    public Object[] buildValues(String theEndDate, AppSettings context, LoanAccount loanAccount, double loanAmount, String loanPaymentAmt, int noOfLoanPayments) {
        String label = this.getLabelText(context);
        // A leading "<HTML>" is stripped before the label is appended after ColumnRenderer.prefix,
        // a non-breaking space and a line break. For example, "<HTML>Fee" becomes "Fee"; the check
        // is case-sensitive, so "<html>" is kept.
        if (label.startsWith("<HTML>")) {
            label = label.substring(6);
        }

        // The first value is always Boolean.FALSE.
        return new Object[]{Boolean.FALSE, ColumnRenderer.prefix + "&nbsp;<BR>" + label};
    }

    public JComponent createFooterComponent(AppSettings context) {
        return new JLabel(this.getLabelText(context), SwingConstants.CENTER);
    }

    public void configureComponent(JComponent component, CellState state) {
    }
}

/*
 * Presents one LoanTransaction as ten parallel, index-matched arrays of labels and formatted field
 * values for export. getOptions reads the transaction's fields at call time, so each call reflects
 * the current state, and zero interest dates or zero adjustments are exported as quote(null)
 * rather than formatted zeros.
 */
package lnn.data.account;

import java.util.Date;

import unnamed.AppSettings;
import unnamed.DefaultPanelModel;

public class LoanTransactionExport extends DefaultPanelModel {
    private final LoanTransaction transaction;

    /**
     * Package-private; in the code shown, only LoanTransaction.getExportableData constructs it,
     * once per transaction.
     */
    LoanTransactionExport(LoanTransaction aTransaction) {
        transaction = aTransaction;
    }

    public boolean isReadOnly() {
        return false;
    }

    public String[] getOptions() {
        // Each index must line up with the same index in getLabels, for example index 4 with the
        // amount label.
        String[] options = new String[10];
        options[0] = AppSettings.getDateFormat().format(new Date(transaction.date));
        options[1] = String.valueOf(transaction.sortOrder);
        options[2] = quote(transaction.desc);
        // The Category object itself is passed to quote, not its name.
        options[3] = quote(transaction.category);
        options[4] = quote(AppSettings.getNumberFormat().format(transaction.amount));
        options[5] = quote(AppSettings.getNumberFormat().format(transaction.statementBalance));
        // A zero interestDateMs means no interest date is set; formatting it would otherwise print
        // the epoch start date.
        options[6] = quote(transaction.interestDateMs == 0 ? null : AppSettings.getDateFormat()
                .format(new Date(transaction.interestDateMs)));
        // Zero adjustments are left blank in the same way, so 0.00 never appears for an unset
        // adjustment.
        options[7] = quote(transaction.amountAdj == 0 ? null : AppSettings.getNumberFormat().format(
                transaction.amountAdj));
        options[8] = quote(transaction.estimateAdj == 0 ? null : AppSettings.getNumberFormat()
                .format(transaction.estimateAdj));
        options[9] = quote(transaction.adjComments);
        return options;
    }

    public String[] getLabels() {
        String[] labels = new String[10];
        labels[0] = AppSettings.getResourceString("loan.tran.exp.date.txt");
        labels[1] = AppSettings.getResourceString("loan.tran.exp.sort.order.txt");
        labels[2] = AppSettings.getResourceString("loan.tran.exp.desc.txt");
        labels[3] = AppSettings.getResourceString("loan.tran.exp.catg.txt");
        labels[4] = AppSettings.getResourceString("loan.tran.exp.amount.txt");
        labels[5] = AppSettings.getResourceString("loan.tran.exp.stmnt.bal.txt");
        labels[6] = AppSettings.getResourceString("loan.tran.exp.int.effective.date.txt");
        labels[7] = AppSettings.getResourceString("loan.tran.exp.amount.adj.txt");
        labels[8] = AppSettings.getResourceString("loan.tran.exp.estimate.adj.txt");
        labels[9] = AppSettings.getResourceString("loan.tran.exp.adj.comments.txt");
        return labels;
    }
}

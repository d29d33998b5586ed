/*
 * Shows a loan account's interest rates as a four-column table of date, gross rate, discount and
 * rate. An anonymous StatementTableData observes the account's interest rate list, copies that
 * list into its rows on refresh and formats each cell on demand. InterestRateComparator and
 * InterestRateCellRenderer work with the same column numbers. A click opens the selected rate for
 * editing, unless the frame is busy.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;

public class InterestRateTablePanel extends BasePanel {
    public InterestRateTablePanel(AppSettings context, Object data, JComponent component) {
        super(context, data, component);
    }

    @Override
    public StatementTableData createTableModel(Object data, JTable table) {
        // The instance initializer defines the columns before any rows exist. The descriptor order
        // fixes the column numbers used by getValueAt, the comparator and the renderer.
        return new StatementTableData(data, table) {

            {
                FieldDescriptor[] fieldDescriptorArr = new FieldDescriptor[4];
                fieldDescriptorArr[0] = new FieldDescriptor(AppSettings.getIdResourceString("lnn.6", "col.date"), 110, SwingConstants.CENTER, false);
                fieldDescriptorArr[1] = new FieldDescriptor(AppSettings.getIdResourceString("lnn.6", "col.gross.rate"), 150, SwingConstants.CENTER, true);
                fieldDescriptorArr[2] = new FieldDescriptor(AppSettings.getIdResourceString("lnn.6", "col.discount"), 150, SwingConstants.CENTER, true);
                fieldDescriptorArr[3] = new FieldDescriptor(AppSettings.getIdResourceString("lnn.6", "col.rate"), 150, SwingConstants.CENTER, true);
                setColumns(new Vector(Arrays.asList(fieldDescriptorArr)));
            }

            @Override
            public String toString() {
                return new StringBuffer().append("InterestRateTableData (displaying ").append(getRowCount()).append(")").toString();
            }

            @Override
            public void setData(Object newData) {
                // The observer is removed from the old account before the swap and then added to
                // the new one, so only the account now shown can trigger updates; a null on either
                // side skips that step.
                if (this.data != null) {
                    ((LoanAccount) this.data).getInterestRateList().getMonitor().removeObserver(getObserver());
                }
                this.data = newData;
                if (this.data != null) {
                    ((LoanAccount) this.data).getInterestRateList().getMonitor().addObserver(getObserver());
                }
            }

            @Override
            public void refresh() {
                if (this.data == null) {
                    setRows(new Vector());
                } else {
                    // The rows are a new Vector copied from the account's list, so sorting the
                    // table leaves the order of that list alone.
                    setRows(new Vector(((LoanAccount) this.data).getInterestRateList().getList()));
                }
            }

            @Override
            public Object getValueAt(int row, int column) {
                // Out-of-range rows and unknown columns give an empty string rather than throwing.
                if (row < 0 || row >= getRowCount()) {
                    return "";
                }
                LoanInterestRate loanInterestRate = (LoanInterestRate) this.rows.elementAt(row);
                switch (column) {
                    case 0:
                        // Cells hold formatted text, while InterestRateComparator compares the raw
                        // numeric fields, so sorting does not depend on the formatting.
                        return AppSettings.getDateFormat().format(new Date(loanInterestRate.getDateMs()));
                    case 1:
                        return AppSettings.getPercentFormat().format(loanInterestRate.getGrossRate());
                    case 2:
                        return AppSettings.getPercentFormat().format(loanInterestRate.getDiscount());
                    case 3:
                        return AppSettings.getPercentFormat().format(loanInterestRate.getRate());
                    default:
                        return "";
                }
            }
        };
    }

    @Override
    public ColumnComparator createSorter() {
        return new InterestRateComparator(this);
    }

    @Override
    public TableCellRenderer createCellRenderer(int column) {
        return new InterestRateCellRenderer(this, null);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(this.preferredWidth, 500);
    }

    @Override
    public void onMouseClicked(MouseEvent mouseEvent) {
        // Clicks do nothing while the frame reports that it is waiting, and also when no rate
        // panel is registered.
        if (((LnnAppFrame) this.app.get("PROP_FRM_AF")).isWaiting()) {
            return;
        }
        LoanInterestRatePanel loanInterestRatePanel = (LoanInterestRatePanel) this.app.get("PROP_LIRP_LIRP");
        if (loanInterestRatePanel != null) {
            loanInterestRatePanel.editSelectedRate();
        }
    }
}

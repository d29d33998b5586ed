/*
 * Renders the interest rate table's cells with the base renderer and then switches the rate column
 * to a bold font.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

/**
 * Draws column 3, the rate column, in bold.
 */
public class InterestRateCellRenderer extends BaseCellRenderer {

    private final InterestRateTablePanel panel;

    private InterestRateCellRenderer(InterestRateTablePanel interestRateTablePanel) {
        this.panel = interestRateTablePanel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The base renderer prepares this same component first; the bold font is applied on top of
        // that, and only for column 3.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (column == 3) {
            Font font = getFont();
            setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
        }
        return this;
    }

    public InterestRateCellRenderer(InterestRateTablePanel interestRateTablePanel, InterestRateHelper interestRateHelper) {
        this(interestRateTablePanel);
    }
}

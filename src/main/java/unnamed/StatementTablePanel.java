/*
 * Shows an account's statements in a read-only nine-column table. The model from createTableModel
 * registers for the account's "PERIOD_LIST" events, rebuilds its rows from the account's statement
 * list and formats each cell by column index. createSorter attaches StatementComparator, whose
 * column indices 0 to 8 match the model's, and the cell renderer colours the unmatched-transaction
 * column. A mouse click on the panel switches the application to the transaction card.
 */
package unnamed;

import bank.account.Account;
import bank.account.Statement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * This class implements a table panel that displays statement information.
 *
 * @see BasePanel
 */
public class StatementTablePanel extends BasePanel {
  /**
   * Parsed from user properties and may be null; the renderer then falls back to its own
   * foreground colour.
   */
  private Color matchColor, noMatchColor;

  /**
   * Constructor.
   *
   * @param settings     application settings
   * @param userObject   user object
   * @param actionHandler   action handler
   */
  public StatementTablePanel(AppSettings settings, Object userObject, JComponent actionHandler) {
    super(settings, userObject, actionHandler);

    matchColor = UiHelpers.parseColor(settings.getUserProperty("user.tran.match.color"));
    noMatchColor = UiHelpers.parseColor(settings.getUserProperty("user.tran.no.match.color"));
  }

  public StatementTableData createTableModel(Object values, JTable table) {
    return new StatementTableData(values, table) {

      /**
       * Initialize the column definitions (name, width, alignment, flag).
       */
      {
        // Column order must stay in step with getValueAt and with StatementComparator, which both
        // address columns by these indices.
        setColumns(new Vector( Arrays.asList( new FieldDescriptor[] {
          new FieldDescriptor(AppSettings.getIdResourceString("bank.14", "col.start.date"), 60, SwingConstants.CENTER, true),
          new FieldDescriptor(AppSettings.getIdResourceString("bank.14", "col.end.date"), 60, SwingConstants.CENTER, true),
          new FieldDescriptor(AppSettings.getIdResourceString("bank.14", "col.year"), 40, SwingConstants.CENTER, true),
          new FieldDescriptor(AppSettings.getIdResourceString("bank.14", "col.open.bal"), 90, SwingConstants.RIGHT, true),
          new FieldDescriptor(AppSettings.getIdResourceString("bank.14", "col.new.charge"), 90, SwingConstants.RIGHT, true),
          new FieldDescriptor(AppSettings.getIdResourceString("bank.14", "col.payment.refund"), 90, SwingConstants.RIGHT, true),
          new FieldDescriptor(AppSettings.getIdResourceString("bank.14", "col.close.bal"), 90, SwingConstants.RIGHT, true),
          new FieldDescriptor(AppSettings.getIdResourceString("bank.14", "col.tran"), 60, SwingConstants.CENTER, true),
          new FieldDescriptor(AppSettings.getIdResourceString("bank.14", "col.unmatched"), 60, SwingConstants.CENTER, true)
        })));
      }


      public String toString() {
        return "StatementTableData (displaying " + getData() + ")";
      }

      /**
       * Set the data value.
       *
       * @param valueObj   new value
       */
      public void setData(Object valueObj) {
        // Detaches from the previous account before attaching to the new one, so only the account
        // on display can trigger updates of this model.
        if (data != null) ((Account)data).getMonitor().removeListener("PERIOD_LIST", getObserver());
        data = valueObj;
        if (data != null) ((Account)data).getMonitor().addListener("PERIOD_LIST", getObserver());
      }

      /**
       * Reload table data.
       */
      public void refresh() {
        // With no account the table is emptied rather than left with stale rows.
        if (data == null) {
          setRows(new Vector());
        } else {
          setRows(new Vector(((Account)data).getStatementList()));
        }
      }

      public Object getValueAt(int rowIndex, int columnIndex) {

        // Out-of-range rows yield an empty string instead of throwing.
        if (rowIndex < 0 || rowIndex >= getRowCount()) return "";

        Statement period = (Statement)rows.elementAt(rowIndex);
        switch (columnIndex) {
        case 0:
          return AppSettings.getDateFormat().format(new Date(period.getStartDateMs()));
        case 1:
          return AppSettings.getDateFormat().format(new Date(period.getEndDateMs()));
        case 2:
          // The year and the two counts are returned as Integer objects; the dates and amounts are
          // returned as formatted strings.
          return new Integer(period.getYear());
        case 3:
          return AppSettings.getNumberFormat().format(period.getOpeningBalance());
        case 4:
          return AppSettings.getNumberFormat().format(period.getNewCharges());
        case 5:
          return AppSettings.getNumberFormat().format(period.getPaymentsAndRefunds());
        case 6:
          return AppSettings.getNumberFormat().format(period.getClosingBalance());
        case 7:
          return new Integer(period.getNumOfTransactions());
        case 8:
          return new Integer(period.getNumOfUnmatchedTransactions());

        }

        return "";
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
      }

    };
  }

  public ColumnComparator createSorter() {
    return new StatementComparator(this);
  }

  public TableCellRenderer createCellRenderer(int i) {

    return new BaseCellRenderer() {
      public Border matchBorder;

      public Border noMatchBorder;

      {
        // When no colour is configured, the border takes the renderer's current foreground colour.
        matchBorder = wrapBorder(new LineBorder(matchColor == null ? getForeground() : matchColor, 1, true));
        noMatchBorder = wrapBorder(new LineBorder(noMatchColor == null ? getForeground() : noMatchColor, 1, true));
      }

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Only unselected cells in column 8, the unmatched count, are restyled, so selection
        // colours stay intact; a count of 0 gets the match colour, while e.g. 3 gets the no-match
        // colour and the no-match border.
        if (!isSelected && column == 8) {
          if (((Statement)getRowObject(row)).getNumOfUnmatchedTransactions() == 0) {
            if (matchColor != null) setForeground(matchColor);
          } else {
            if (noMatchColor != null) setForeground(noMatchColor);
            setBorder(noMatchBorder);
          }
        }

        return this;
      }

    };
  }

  /**
   * Return preferred dimension.
   *
   * @return dimension object
   */
  public Dimension getPreferredSize() {
    // The height is fixed at 400 while the width comes from the base panel's preferredWidth.
    return new Dimension( preferredWidth, 400);
  }

  /**
   * Return a string representation of this class.
   *
   * @return string
   */
  public String toString() {
    return "StatementTablePanel (displaying " + (tableData == null ? "" : tableData.getData()) + ")";
  }

  /**
   * Bring up the transaction panel.
   */
  public void onMouseClicked(MouseEvent event) {

    // Clicks are ignored while the main frame is busy waiting.
    MainFrame frameState = (MainFrame)settings.get("PROP_FRM_AF");
    if (frameState.isWaiting()) return;

    AccountMenuSupport panelSwitcher = (AccountMenuSupport)settings.get("PROP_MSCA_AMS");
    panelSwitcher.select(1);

    CardPanel appPanel = (CardPanel)settings.get("PROP_APP_PANEL");
    // The card switch is skipped when no application panel is registered in the settings.
    if (appPanel != null) appPanel.showCard("CARD_TRANSACTION_PANEL");
  }

  /**
   * StatementComparator reads the user's sort order setting and the option name list through this
   * accessor.
   */
  public AppSettings getLocalizer() { return settings; }
}

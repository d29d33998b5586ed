/*
 * Table panel listing a loan account's statements, one row per statement with dates, year,
 * balances, charges, payments and transaction counts. The table model subscribes to the account's
 * statement-list monitor and rebuilds its rows from that list on refresh. Sorting is delegated to
 * StatementSorter. A custom renderer colours the unmatched-transactions column from user colour
 * settings. Clicking the table switches the application to another view and tab unless the main
 * frame reports that it is waiting.
 */
package unnamed;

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

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;

public class LoanStatementTablePanel extends BasePanel{

  private Color matchColor;
  private Color noMatchColor;

  public LoanStatementTablePanel(AppSettings app, Object accountObserver, JComponent container){
    super(app, accountObserver, container);
    // A null colour makes the renderer keep its default foreground.
    matchColor = UiHelpers.parseColor(app.getUserProperty("user.tran.match.color"));
    noMatchColor = UiHelpers.parseColor(app.getUserProperty("user.tran.no.match.color"));
  }

  public StatementTableData createTableModel(Object accountObserver, JTable container){
    return new StatementTableData(accountObserver, container){

      public String toString(){
        return "StatementTableData (displaying " + getData() + ")";
      }

      public Object getValueAt(int rowIndex, int columnIndex){
        // Out-of-range rows render as empty text instead of throwing.
        if (rowIndex < 0 || rowIndex >= getRowCount()){
          return "";
        }
        switch (columnIndex){
          case 0:
            // Statement dates are stored in milliseconds and formatted with the shared application
            // date format.
            return AppSettings.getDateFormat().format(new Date(((LoanStatement)rows.elementAt(rowIndex)).getStartDateMs()));
          case 1:
            return AppSettings.getDateFormat().format(new Date(((LoanStatement)rows.elementAt(rowIndex)).getEndDateMs()));
          case 2:
            return new Integer(((LoanStatement)rows.elementAt(rowIndex)).getYear());
          case 3:
            return AppSettings.getNumberFormat().format(((LoanStatement)rows.elementAt(rowIndex)).getOpeningBalance());
          case 4:
            return AppSettings.getNumberFormat().format(((LoanStatement)rows.elementAt(rowIndex)).getNewCharges());
          case 5:
            return AppSettings.getNumberFormat().format(((LoanStatement)rows.elementAt(rowIndex)).getPaymentsAndRefunds());
          case 6:
            return AppSettings.getNumberFormat().format(((LoanStatement)rows.elementAt(rowIndex)).getClosingBalance());
          case 7:
            return new Integer(((LoanStatement)rows.elementAt(rowIndex)).getNumOfTransactions());
          case 8:
            return new Integer(((LoanStatement)rows.elementAt(rowIndex)).getNumOfUnmatchedTransactions());
          default:
            return "";
        }
      }

      public boolean isCellEditable(int rowIndex, int columnIndex){
        return false;
      }

      // Moves the observer from the old account's statement list to the new one, so only the
      // displayed account's changes reach the table. Passing null just detaches it. Any non-null
      // account must be a LoanAccount.
      public void setData(Object account){
        if (data != null){
          ((LoanAccount)data).getStatementList(). getMonitor().removeListener(getObserver());
        }
        data = account;
        if (data != null){
          ((LoanAccount)data).getStatementList()
            .getMonitor().addListener(getObserver());
        }
      }

      public void refresh(){
        if (data == null){
          setRows(new Vector());
        }
        else{
          // The rows are a fresh Vector copy of the statement list.
          setRows(new Vector(((LoanAccount)data).getStatementList().getList()));
        }
      }

      {
        // This instance initializer runs when the anonymous model is created. The descriptor order
        // must match the column indexes 0 to 8 in getValueAt and in StatementSorter.compareRows.
        Vector descriptors = new Vector(Arrays.asList(new FieldDescriptor[] {
            new FieldDescriptor(AppSettings.getIdResourceString("lnn.2", "col.start.date"), 60, 90, SwingConstants.CENTER, true),
            new FieldDescriptor(AppSettings.getIdResourceString("lnn.2", "col.end.date"), 60, 90, SwingConstants.CENTER, true),
            new FieldDescriptor(AppSettings.getIdResourceString("lnn.2", "col.year"), 40, SwingConstants.CENTER, true),
            new FieldDescriptor(AppSettings.getIdResourceString("lnn.2", "col.open.bal"), 90, SwingConstants.RIGHT, true),
            new FieldDescriptor(AppSettings.getIdResourceString("lnn.2", "col.new.charge"), 90, SwingConstants.RIGHT, true),
            new FieldDescriptor(AppSettings.getIdResourceString("lnn.2", "col.payment.refund"), 90, SwingConstants.RIGHT, true),
            new FieldDescriptor(AppSettings.getIdResourceString("lnn.2", "col.close.bal"), 90, SwingConstants.RIGHT, true),
            new FieldDescriptor(AppSettings.getIdResourceString("lnn.2", "col.tran"), 60, 110, SwingConstants.CENTER, true),
            new FieldDescriptor(AppSettings.getIdResourceString("lnn.2", "col.unmatched"), 60, SwingConstants.CENTER, true, false)
        }));
        setColumns(descriptors);
      }
    };
  }

  public ColumnComparator createSorter(){
    return new StatementSorter(this);
  }


  public TableCellRenderer createCellRenderer(final int col){
    return new BaseCellRenderer(){

      public Border matchBorder;
      public Border noMatchBorder;

      {
        // Each border colour falls back to the renderer's foreground when the user colour is
        // unset.
        matchBorder = wrapBorder(new LineBorder(matchColor == null ? getForeground() : matchColor, 1, true));
        noMatchBorder = wrapBorder(new LineBorder(noMatchColor == null ? getForeground() : noMatchColor, 1, true));
      }

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex){
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);
        // Selected rows keep their selection colours, and only column 8 is recoloured.
        if (!isSelected){
          if (colIndex == 8){
            // Zero unmatched transactions uses the match colour. Any other count uses the no-match
            // colour and the no-match border.
            if (((LoanStatement)getRowObject(rowIndex)).getNumOfUnmatchedTransactions() == 0){
              if(matchColor != null){
                setForeground(matchColor);
              }
            } else{
              if(noMatchColor != null){
                setForeground(noMatchColor);
              }
              setBorder(noMatchBorder);
            }
          }
        }
        return this;
      }
    };
  }

  public Dimension getPreferredSize(){
    // The height is fixed at 400, and the width comes from preferredWidth.
    return new Dimension(preferredWidth, 400);
  }


  public String toString(){
    return "LoanStatementTablePanel (displaying " + (tableData == null ? "" : tableData.getData()) + ")";
  }

  public void onMouseClicked(MouseEvent e){
    // Clicks are ignored while the frame is waiting.
    if(((LnnAppFrame)app.get("PROP_FRM_AF")).isWaiting()){
      return;
    }
    ((LoanAccountMenuSupport)app.get("PROP_MSCA_LAMS"))
      .selectView(2);
    MainSplitPanel mainPanel =
      (MainSplitPanel) app.get("PROP_APP_PANEL");
    if(mainPanel != null){
      mainPanel.selectTab(2);
    }
  }
}

/*
 * Table panel that lists interest entries in ten columns, built on ArrowTableBase with a threshold
 * passed to its constructor. The table model turns each InterestEntry field into text and puts an
 * arrow in column 7 by comparing the entry's value with the threshold. The cell renderer replaces
 * the note column with an icon and uses the note as its tooltip. The sorter compares the raw entry
 * fields rather than the formatted text.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class InterestCheckerTablePanel extends ArrowTableBase {
  private static String bundleName="lnn.9";
  /**
   * Icon shown in the note column for rows whose note is not empty.
   */
  private final Icon red;

  public InterestCheckerTablePanel(AppSettings app,double threshold) {
    super(app,threshold);

    this.red=app.loadImageIcon("RedInfo16.gif");
  }

  //codes
  public boolean isRowFlagged(int column) {
    // The argument is a column index: only column 8, the error value, answers true.
    return column==8;
  }

  public boolean isFlagged(InterestEntry theInterestEntry) {
    // An entry is flagged when its value lies strictly outside plus or minus the threshold. With
    // threshold 0.5, values 0.6 and -0.6 are flagged, but 0.5 is not.
    return Math.abs(theInterestEntry.getValue())>threshold;
  }

  //table manager
  public BasePanel.StatementTableData createTableModel(Object data,final JTable table) {
    return new BasePanel.StatementTableData(data,table) {
      {
        // Ten columns in display order; these indexes are the ones the getValueAt cases, the
        // renderer and the sorter rely on.
        FieldDescriptor[] theFields=new FieldDescriptor[10];
        theFields[0]=new FieldDescriptor(AppSettings.getIdResourceString(bundleName,"col.date"),110,SwingConstants.CENTER,true);
        theFields[1]=new FieldDescriptor(AppSettings.getIdResourceString(bundleName,"col.desc"),170,220,SwingConstants.LEFT,true);
        theFields[2]=new FieldDescriptor(AppSettings.getIdResourceString(bundleName,"col.start.date"),110,SwingConstants.CENTER,true);
        theFields[3]=new FieldDescriptor(AppSettings.getIdResourceString(bundleName,"col.end.date"),110,SwingConstants.CENTER,true);
        theFields[4]=new FieldDescriptor(AppSettings.getIdResourceString(bundleName,"col.days"),60,SwingConstants.CENTER,true);
        theFields[5]=new FieldDescriptor(AppSettings.getIdResourceString(bundleName,"col.adj.amount"),110,SwingConstants.RIGHT,true);
        theFields[6]=new FieldDescriptor(AppSettings.getIdResourceString(bundleName,"col.adj.estimate"),110,SwingConstants.RIGHT,true);
        theFields[7]=new FieldDescriptor(AppSettings.getIdResourceString(bundleName,"col.movement"),50,SwingConstants.CENTER,true); // Make it an arrow
        theFields[8]=new FieldDescriptor(AppSettings.getIdResourceString(bundleName,"col.error"),110,SwingConstants.RIGHT,true);
        theFields[9]=new FieldDescriptor(AppSettings.getIdResourceString(bundleName,"col.note"),60,SwingConstants.CENTER,false,false);
        this.setColumns(new Vector(Arrays.asList(theFields)));
      }

      public void setData(Object data) {
        this.data=data;
      }

      public void refresh() {
        // Null data becomes an empty Vector; any other data is set again as it is and must be a
        // Vector, or the cast throws.
        if(this.data==null) {
          setData(new Vector());
        } else {
          setData((Vector)this.data);
        }

      }

      public Object getValueAt(int rowIndex, int columnIndex) {
        // A row outside the table gives an empty string instead of throwing.
        if(rowIndex<0||rowIndex>=this.getRowCount()) {
          return "";
        } else {
          // table itself does not delete or insert
          InterestEntry ptablerow=(InterestEntry)this.rows.elementAt(rowIndex);

          switch(columnIndex) {
          case 0:
            return AppSettings.formatDateMillis(ptablerow.getDate());
          case 1:
            return ptablerow.getDescription();
          case 2:
            return AppSettings.formatDateMillis(ptablerow.getStartDate());
          case 3:
            return AppSettings.formatDateMillis(ptablerow.getEndDate());
          case 4:
            return String.valueOf(ptablerow.getDays());
          case 5:
            return AppSettings.getNumberFormat().format(ptablerow.getAdjAmount());
          case 6:
            return AppSettings.getNumberFormat().format(ptablerow.getAdjEstimate());
          case 7:
            double a=ptablerow.getValue();
            // With threshold 0.5, a value of -0.7 gives the negative arrow and 0.7 the positive
            // one; anything from -0.5 to 0.5 gives no arrow.
            return a<(-threshold)?negativeArrow:a>threshold?positiveArrow:noneArrow;
          case 8:
            // This reuses the variable a from case 7, because a local declared in one switch case
            // stays in scope for the rest of the switch.
            a=ptablerow.getValue();
            return AppSettings.getNumberFormat().format(a);
          case 9:
            return ptablerow.getNote();
          }
        }
        // Any column index that no case covers also gives an empty string.
        return "";
      }
    };
  }

  //codes
  public TableCellRenderer createCellRenderer(int column) {
    return new ArrowTableBaseCellRenderer() {
      public Component getTableCellRendererComponent(JTable table,Object o,boolean selected,boolean focused,int row,int column) {
        // In the note column, an empty note shows the blank arrow icon and no tooltip. Any other
        // value shows the red icon, and a String note also becomes the tooltip.
        if(column==9) {
          if("".equals(o)) {
            this.setToolTipText(null);
            o=noArrow;
          } else {
            if(o instanceof String) {
              this.setToolTipText((String)o);
            }
            o=red;
          }
        }

        // The superclass renders the replaced value o, so for column 9 it receives an icon and not
        // the note text.
        super.getTableCellRendererComponent(table,o,selected,focused,row,column);

        // Columns 5, the adjusted amount, and 8, the error, are drawn bold, using the current
        // font's name and size.
        if(column==5 || column==8) {
          Font theFont=this.getFont();
          this.setFont(new Font(theFont.getName(),Font.BOLD,theFont.getSize()));
        }
        return this;
      }
    };
  }

  public ColumnComparator createSorter() {
    return new ColumnComparator(new int[]{0,1,5,2,3,4,6,7,8,9}) {
      {
        // New sorts start in descending order.
        this.setAscending(false);
      }

      public int compareRows(Object a,Object b,int col) {
        // The entries' own fields are compared, so dates and numbers sort by value and not by
        // their formatted text. Anything that is not an InterestEntry compares as equal.
        if(a instanceof InterestEntry && b instanceof InterestEntry) {
          InterestEntry e1=(InterestEntry)a;
          InterestEntry e2=(InterestEntry)b;

          switch(col) {
          case 0: return compareValues(e1.getDate(),e2.getDate());
          case 1: return compareValues(e1.getDescription(),e2.getDescription());
          case 2: return compareValues(e1.getStartDate(),e2.getStartDate());
          case 3: return compareValues(e1.getEndDate(),e2.getEndDate());
          case 4: return compareValues(e1.getDays(),e2.getDays());
          case 5: return compareValues(e1.getAdjAmount(),e2.getAdjAmount());
          case 6: return compareValues(e1.getAdjEstimate(),e2.getAdjEstimate());
          // The arrow column and the error column both sort by the same raw value.
          case 7:
          case 8: return compareValues(e1.getValue(),e2.getValue());
          case 9: return compareValues(e1.getNote(),e2.getNote());
          }
        }
        return 0;
      }
    };
  }

  public Dimension getPreferredSize() {
    // The width comes from the base class's preferredWidth; the height is fixed at 400.
    return new Dimension(this.preferredWidth,400);
  }

  public String toString() {
    return "InterestCheckerTablePanel";
  }
}

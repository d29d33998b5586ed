/*
 * Table panel that lists a statement's category totals in two columns: category and formatted
 * amount. Its anonymous StatementTableData keeps the model in data; when that model is a
 * Statement, it observes the CATEGORY_TOTAL key on the statement's monitor. refresh fills the rows
 * from the statement's category total map, using sortColumn as the index. The panel also reloads
 * whenever the CategoryMaintenance object under PROP_21_CTGL_DMC_NM reports a default change, and
 * sorting goes through CategoryTotalComparator.
 */
package unnamed;

import bank.account.Statement;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class CategoryTotalTablePanel extends BasePanel
{
    public CategoryTotalTablePanel(AppSettings mainContext, Object modelGrid, Object gridDetail)
    {
        super(mainContext, modelGrid, gridDetail); 
        
        ((CategoryMaintenance)mainContext.get("PROP_21_CTGL_DMC_NM")).addDefaultObserver
        (
            new Observer()
            {
                public void update(Observable observable, Object updateObject)
                {
                    // Every default-observer notification from category maintenance rebuilds the
                    // whole panel, whatever the change was.
                    reload();
                }
            }
        );
    }
    
    public StatementTableData createTableModel(Object context, JTable table)
    {
        return new StatementTableData(context, table)
        {
            {
                // Instance initializer: runs when the anonymous model is created and sets the
                // column headers, widths of 150 and 90, and alignments before any rows exist.
                Vector columns = new Vector
                (
                    Arrays.asList
                    (
                        new FieldDescriptor[]
                        {
                            new FieldDescriptor(AppSettings.getIdResourceString("bank.18", "col.catg"), 150, SwingConstants.LEFT, true),
                            new FieldDescriptor(AppSettings.getIdResourceString("bank.18", "col.amount"), 90, SwingConstants.RIGHT, false)
                        }
                    )
                );
                setColumns(columns);
            }

            public String toString()
            {
                return "CategoryTotalTableData";
            }

            // The observer is detached from the previous Statement before data is replaced, so a
            // panel that switches statements hears only the current one's CATEGORY_TOTAL changes;
            // models that are not Statements are stored but not observed.
            public void setData(Object newModel)
            {
                //if we've got a statement monitor already, remove as an observer
                if (data != null)
                {
                    if (data instanceof Statement)
                    {
                        ((Statement)data).getMonitor().removeKeyObserver("CATEGORY_TOTAL", getObserver());
                    }
                }

                //assign the new model, whatever it may be
                data = newModel;

                //if the new model is a statement, register with its monitor as an observer
                if (data != null)
                {
                    if (data instanceof Statement)
                    {
                        ((Statement)data).getMonitor().addKeyObserver("CATEGORY_TOTAL", getObserver());
                    }
                }
            }
            
            public void refresh()
            {
                if (data == null)
                {
                    setRows(new Vector());
                }
                else if (data instanceof Statement)
                {
                    // sortColumn is the index handed to getTotalValues; a model that is neither
                    // null nor a Statement leaves the existing rows unchanged.
                    setRows(new Vector(((Statement)data).getCategoryTotalMap().getTotalValues(sortColumn)));
                }
            }
            
            public Object getValueAt(int row, int column)
            {
                // Out-of-range rows return an empty string instead of throwing.
                if (row < 0 || row >= getRowCount())
                {
                    return "";
                }
                CategoryTotal3 totals = (CategoryTotal3)rows.elementAt(row);
                switch(column)
                {
                    case 0:
                        return totals.getCategory();
                    case 1:
                        // Amounts pass through the shared number format, so the cell holds a
                        // String rather than the number.
                        return AppSettings.getNumberFormat().format(totals.getTotal());
                    default:
                        return "";
                }
            }
        };
    }
    
    /**
     * The rows are rebuilt at once; for example, column 0 makes refresh call getTotalValues(0).
     */
    public void setSortColumn(int column) 
    { 
        sortColumn = column;
        tableData.refresh();//immediately update the model grid 
    }
    
    public ColumnComparator createSorter()
    { 
        // The explicit outer this binds the comparator to this panel, which serves as the
        // enclosing instance its inner-class superclass needs.
        return new CategoryTotalComparator(CategoryTotalTablePanel.this); 
    }
    
    public Dimension getPreferredSize()
    {
        // Width comes from preferredWidth, while height is fixed at 400 pixels.
        return new Dimension(preferredWidth, 400);
    }
    
    public String toString() { return "CategoryTotalTablePanel"; }
   
    /**
     * Defaults to 1, the index of the amount column in this table.
     */
    private int sortColumn = 1;
}

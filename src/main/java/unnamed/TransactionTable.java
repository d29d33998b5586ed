/*
 * A table panel that lists the transactions of one statement in four columns: date, description,
 * amount and category. Only the category can be edited, through a combo holding the current
 * category list. The table model observes the statement's "TRANSACTION_LIST" key and rebuilds its
 * rows from the statement on refresh, and TransactionComparator does the sorting. Unselected rows
 * are coloured by whether their transaction is matched, using colours from user settings, and the
 * category cell of an unmatched row gets a border. A mouse click asks the TransactionPanel stored
 * in settings to edit the selected transaction, unless the main frame is waiting.
 */
package unnamed;

import bank.account.Statement;
import bank.account.Transaction;
import bank.category.Category;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class TransactionTable extends BasePanel
{
    /**
     * Kept in a field so that the category observer can replace the model of this editor's combo.
     */
    private DefaultCellEditor categoryEditor;

    private CategoryMaintenance categoryModel;

    /**
     * Either colour may be null; the renderer then keeps the default foreground, and the borders
     * fall back to the renderer's foreground colour.
     */
    private Color matchColor;
    private Color noMatchColor;

    public TransactionTable(
        AppSettings settings,
        Object model,
        JComponent selectedModel)
    {
        super(
                settings,
                model,
                selectedModel);

        matchColor =
            UiHelpers.parseColor(
                settings.getUserProperty("user.tran.match.color"));

        noMatchColor =
            UiHelpers.parseColor(
                settings.getUserProperty("user.tran.no.match.color"));
    }

    @Override
    public void loadCategoryModel()
    {
        // Loaded once from settings and reused afterwards. It must be set before createCellEditor
        // builds the category combo.
        if (categoryModel == null)
        {
            categoryModel =
                (CategoryMaintenance) settings.get(
                    "PROP_21_CTGL_DMC_NM");
        }
    }

    @Override
    public StatementTableData createTableModel(
        Object model,
        JTable table)
    {
        return
            new StatementTableData(model, table)
            {
                {
                    // alignment values: 0 = center, 2 = left, 4 = right
                    setColumns(new Vector<FieldDescriptor>(
                        Arrays.asList(
                            new FieldDescriptor[]
                            {
                                new FieldDescriptor(
                                    AppSettings.getIdResourceString(
                                        "bank.16",
                                        "col.date"),
                                    90,
                                    0,
                                    false),

                                new FieldDescriptor(
                                    AppSettings.getIdResourceString(
                                        "bank.16",
                                        "col.desc"),
                                    210,
                                    2,
                                    true),

                                new FieldDescriptor(
                                    AppSettings.getIdResourceString(
                                        "bank.16",
                                        "col.amount"),
                                    90,
                                    4,
                                    false),

                                new FieldDescriptor(
                                    AppSettings.getIdResourceString(
                                        "bank.16",
                                        "col.catg"),
                                    190,
                                    2,
                                    true)
                            })));
                }

                @Override
                public String toString()
                {
                    return
                      "TTP TransactionTableData (displaying " +
                      getData() + ")";
                }

                @Override
                public void setData(Object model)
                {
                    // The observer is removed from the old statement before data is replaced, so
                    // only the statement currently shown can trigger a refresh; reversing the
                    // order would leave the old statement still observed.
                    if (data != null)
                    {
                        ((Statement) data).getMonitor().removeKeyObserver(
                            "TRANSACTION_LIST",
                            getObserver());
                    }

                    data = model;
                    if (data != null)
                    {
                        ((Statement) data).getMonitor().addKeyObserver(
                            "TRANSACTION_LIST",
                            getObserver());
                    }
                }

                @Override
                public void refresh()
                {
                    // With no statement the table shows zero rows rather than failing.
                    if (data == null)
                    {
                        setRows(new Vector());
                    }
                    else
                    {
                        // Copies the transaction list into a new Vector, so later changes to the
                        // statement's list appear only at the next refresh.
                        setRows(
                            new Vector(((Statement) data).getTransactionList()));
                    }
                }

                @Override
                public Object getValueAt(
                    int row,
                    int col)
                {
                    // An out-of-range row yields an empty string instead of an exception.
                    if ((row < 0) ||
                        (row >= getRowCount()))
                    {
                        return "";
                    }

                    Transaction t =
                        (Transaction) rows.elementAt(row);

                    switch (col)
                    {
                        // The date is stored in milliseconds and shown through the shared date
                        // format.
                        case 0:
                            {
                                return
                                    AppSettings.getDateFormat().format(
                                        new Date(t.getDate()));
                            }

                        case 1:
                            {
                                return t.getDesc();
                            }

                        case 2:
                            {
                                return
                                    AppSettings.getNumberFormat().format(
                                        t.getAmount());
                            }

                        // The Category object itself is returned rather than text, so the combo
                        // editor can match it against its items.
                        case 3:
                            {
                                return t.getCategory();
                            }

                        default:
                            {
                                return "";
                            }
                    }
                }

                @Override
                public boolean isCellEditable(
                    int row,
                    int col)
                {
                    // Only the category column, index 3, is editable.
                    if (col == 3)
                    {
                        return true;
                    }

                    return false;
                }

                @Override
                public void setValueAt(
                    Object value,
                    int row,
                    int col)
                {
                    if ((row < 0) ||
                        (row >= getRowCount()))
                    {
                        return;
                    }

                    Transaction t =
                        (Transaction) rows.elementAt(row);

                    switch (col)
                    {
                        case 3:
                            {
                                // The value comes from the category combo, whose items are the
                                // category list, so it is cast to Category. The transaction's
                                // observers are notified right after the change.
                                t.setCategory((Category) value);
                                t.getMonitor().notifyAllObservers();
                            }
                    }
                }
            };
    }

    @Override
    public ColumnComparator createSorter()
    {
        return new TransactionComparator(this);
    }

    @Override
    public TableCellRenderer createCellRenderer(
        int col)
    {
        return
            new BaseCellRenderer()
            {
                public Border matchBorder;
                public Border noMatchBorder;

                {
                    // A one-pixel rounded line border built with the configured colour, or with
                    // the renderer's foreground at construction time when no colour is configured.
                    matchBorder =
                        wrapBorder(
                            new LineBorder(
                                matchColor ==
                                    null
                                    ? getForeground()
                                    : matchColor,
                                1,
                                true));

                    noMatchBorder =
                        wrapBorder(
                            new LineBorder(
                                noMatchColor ==
                                    null
                                    ? getForeground()
                                    : noMatchColor,
                                1,
                                true));
                }

                @Override
                public Component getTableCellRendererComponent(
                    JTable table,
                    Object value,
                    boolean isSelected,
                    boolean hasFocus,
                    int row,
                    int column)
                {
                    // The base renderer sets the default appearance first; the overrides below
                    // apply only to unselected rows, so selection colours stay intact.
                    super.getTableCellRendererComponent(
                        table,
                        value,
                        isSelected,
                        hasFocus,
                        row,
                        column);

                    if (!isSelected)
                    {
                        if (((Transaction) getItemAt(row)).isMatched())
                        {
                            if (matchColor != null)
                            {
                                setForeground(matchColor);
                            }
                        }
                        else
                        {
                            if (noMatchColor != null)
                            {
                                setForeground(noMatchColor);
                            }

                            // For example, an unmatched transaction draws its text in noMatchColor
                            // and also gets the border, but only in the category cell.
                            if (column == 3)
                            {
                                setBorder(noMatchBorder);
                            }
                        }
                    }

                    return this;
                }
            };
    }

    @Override
    public TableCellEditor createCellEditor(
        int col)
    {
        // Columns other than 3 get no custom editor.
        if (col != 3)
        {
            return null;
        }

        JComboBox categoryListCb =
            new JComboBox(categoryModel.getCategoryList().toArray());
        categoryListCb.setEditable(false);
        styleComboBox(categoryListCb);

        categoryEditor =
            new DefaultCellEditor(categoryListCb);

        // When the category list changes, the editor's combo gets a new model built from the
        // current list, so the choices stay up to date without recreating the editor.
        categoryModel.addObserver(
            new Observer()
            {
                public void update(
                    Observable o,
                    Object arg)
                {
                    JComboBox categoryComboBox =
                        (JComboBox) categoryEditor.getComponent();
                    categoryComboBox.setModel(
                        new DefaultComboBoxModel(
                            categoryModel.getCategoryList().toArray()));
                }
            });

        return categoryEditor;
    }

    @Override
    public Dimension getPreferredSize()
    {
        // The preferred height is fixed at 500; the width comes from the inherited preferredWidth.
        return new Dimension(preferredWidth, 500);
    }

    /**
     * Any click is ignored while the main frame is waiting. Otherwise the TransactionPanel
     * registered in settings, if there is one, opens the edit dialog for the selected row.
     */
    public void onMouseClicked(
        MouseEvent e)
    {
        MainApplication frame =
            (MainApplication) settings.get("PROP_FRM_AF");

        if (frame.isWaiting())
        {
            return;
        }

        TransactionPanel tp =
            (TransactionPanel) settings.get("PROP_TP_TP");

        if (tp != null)
        {
            tp.editTransaction();
        }
    }
}

/*
 * Shows ComparisonEntry rows in a five-column table: key, two amounts, a trend icon and the
 * change. The inner ComparisonTableData model listens to its ComparisonData for BEAN_CD_RM events
 * and reloads its rows from getItems each time one arrives. getValueAt formats the amounts and
 * picks one of three shared static TrendIcons from the sign of the change. When the panel's
 * component is a combo box, the item selected there is passed to selectItem.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * A table panel that displays a StatementTableData instance.
 */
public class ComparisonTablePanel extends BasePanel {
    /**
     * Resource prefix for the column titles, which the inner model reads through getLookupPrefix.
     */
    private static String lookupPrefix = "app.11";
    /**
     * These icons are shared by all instances and are created on the first construction, with
     * colours taken from user properties.
     */
    public static TrendIcon negativeValue;
    public static TrendIcon positiveValue;
    public static TrendIcon noneValue;

    public ComparisonTablePanel(AppSettings context, Object component, Object body) {
        super(context, component, body);
        initValues(context);
    }

    /**
     * Synchronized and guarded by null checks, so each icon is created only once even if panels
     * are built on several threads. A missing user property gives that icon a null colour. The
     * icons are built with 2, 1 and 0 for negative, positive and none.
     */
    private static synchronized void initValues(AppSettings context) {
        Color color;
        if (negativeValue == null) {
            String property = context.getUserProperty("apc.negv.1");
            color = property == null ? null : UiHelpers.parseColor(property);
            negativeValue = new TrendIcon(2, color);
        }

        if (positiveValue == null) {
            String property = context.getUserProperty("apc.posv.2");
            color = property == null ? null : UiHelpers.parseColor(property);
            positiveValue = new TrendIcon(1, color);
        }

        if (noneValue == null) {
            String property = context.getUserProperty("apc.none.3");
            color = property == null ? null : UiHelpers.parseColor(property);
            noneValue = new TrendIcon(0, color);
        }

    }

    public StatementTableData createTableModel(Object component, JTable table) {
        return new ComparisonTablePanel.ComparisonTableData(component, table);
    }

    public ColumnComparator createSorter() {
        // Columns 3 and 4 both sort on the change amount, because column 3 shows an icon derived
        // from that amount.
        int[] columns = new int[]{0, 1, 2, 3, 4};
        return new ColumnComparator(columns) {
            public int compareRows(Object obj1, Object obj2, int column) {
                // Any pair in which either row is not a ComparisonEntry compares as equal.
                if (obj1 instanceof ComparisonEntry && obj2 instanceof ComparisonEntry) {
                    ComparisonEntry t1 = (ComparisonEntry)obj1;
                    ComparisonEntry t2 = (ComparisonEntry)obj2;
                    switch(column){
                        case 0:
                            return compareValues(t1.getKey(), t2.getKey());
                        case 1:
                            return compareValues(t1.getAmountOne(), t2.getAmountOne());
                        case 2:
                            return compareValues(t1.getAmountTwo(), t2.getAmountTwo());
                        case 3:
                            return compareValues(t1.getChange(), t2.getChange());
                        case 4:
                            return compareValues(t1.getChange(), t2.getChange());
                        default:
                            return 0;
                    }

                } else {
                    return 0;
                }
            }
        };
    }

    public Dimension getPreferredSize() {
        // The width comes from the base panel's preferredWidth; the height is fixed at 300.
        return new Dimension(this.preferredWidth, 300);
    }

    public String toString() {
        return "ComparisonTablePanel";
    }

    public void reset() {
        super.reset();
    }

    public void init() {
        super.init();
        if(component instanceof JComboBox){
            JComboBox cbo = (JComboBox) component;
            cbo.addItemListener(new ItemListener() {
                ComparisonTablePanel owner;
                {
                    owner = ComparisonTablePanel.this;
                }

                public void itemStateChanged(ItemEvent theEvent) {
                    // Only SELECTED events are handled, because a combo box also fires DESELECTED
                    // for the previous item on every change.
                    if(theEvent.getStateChange() == ItemEvent.SELECTED){
                        JComboBox source = (JComboBox) theEvent.getSource();
                        owner.selectItem(source.getSelectedItem());
                    }

                }

            });

        }

    }

    public static String getLookupPrefix() {
        return lookupPrefix;
    }
    public class ComparisonTableData extends StatementTableData implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            this.refresh();
        }

        public String toString() {
            return "ComparisonTableData (displaying " + this.getData() + ")";
        }

        public ComparisonTableData(Object bean, JTable table) {
            super(bean, table);
            // The five descriptors match cases 0 to 4 in getValueAt, and their titles are looked
            // up under the app.11 prefix.
            Vector v = new Vector(Arrays.asList(new FieldDescriptor[]{new FieldDescriptor(AppSettings.getIdResourceString(ComparisonTablePanel.getLookupPrefix(), "col.key"), 250, 350, 2, true), new FieldDescriptor(AppSettings.getIdResourceString(ComparisonTablePanel.getLookupPrefix(), "col.amount.1"), 90, 4, false), new FieldDescriptor(AppSettings.getIdResourceString(ComparisonTablePanel.getLookupPrefix(), "col.amount.2"), 90, 4, false), new FieldDescriptor(AppSettings.getIdResourceString(ComparisonTablePanel.getLookupPrefix(), "col.movement"), 50, 0, false), new FieldDescriptor(AppSettings.getIdResourceString(ComparisonTablePanel.getLookupPrefix(), "col.change"), 90, 4, false)}));
            this.setColumns(v);
        }

        public void setData(Object bean) {
            // The listener is removed from the old data before the field is replaced, so the model
            // no longer refreshes on that object's events.
            if(this.data != null && this.data instanceof ComparisonData){
                ((ComparisonData)this.data).getChangeSupport().removePropertyChangeListener("BEAN_CD_RM", this);
            }

            this.data = bean;
            if(this.data != null && this.data instanceof ComparisonData){
                ((ComparisonData)bean).getChangeSupport().addPropertyChangeListener("BEAN_CD_RM", this);
            }

        }

        public void refresh() {
            if(this.data instanceof ComparisonData){
                // The rows are a fresh Vector copy of getItems, so later changes to that
                // collection appear only after the next refresh.
                this.setRows(new Vector(((ComparisonData)this.data).getItems()));
            }
        }
        public Object getValueAt(int row, int column) {
            // A row outside the range, or an unknown column, yields an empty string instead of an
            // exception.
            if(row >= 0 && row < this.getRowCount()){
                ComparisonEntry item = (ComparisonEntry)this.rows.elementAt(row);
                switch(column){
                    case 0:
                        return item.getKey();
                    case 1:
                        return AppSettings.getNumberFormat().format(item.getAmountOne());
                    case 2:
                        return AppSettings.getNumberFormat().format(item.getAmountTwo());
                    case 3:
                        // Changes within 0.005 of zero count as none, so rounding noise shows no
                        // trend. For example, -0.004 gives noneValue, -0.01 gives negativeValue
                        // and 0.01 gives positiveValue.
                        return item.getChange() < -0.005D?ComparisonTablePanel.negativeValue:(item.getChange() > 0.005D?ComparisonTablePanel.positiveValue:ComparisonTablePanel.noneValue);
                    case 4:
                        return AppSettings.getNumberFormat().format(item.getChange());
                    default:
                        return "";
                }
            } else {
                return "";
            }
        }
    }
}

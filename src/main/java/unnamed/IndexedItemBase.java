package unnamed;

/**
 * Comparison item with an index. start and end go to setRange rather than to the superclass
 * constructor.
 */
public abstract class IndexedItemBase extends ComparisonData {
    public int index = 0;
    public IndexedItemBase(Object source, Object start, Object end) {
        this(source, start, end, 0);
    }
    public IndexedItemBase(Object source, Object start, Object end, int index) {
        super(source, null, null);
        this.index = index;
        setRange(start, end);
    }
    /**
     * Changing the index triggers recalculate.
     */
    public void setIndex(int index) {
        this.index = index;
        recalculate();
    }
    public int getIndex() {
        return index;
    }
}

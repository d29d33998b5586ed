package unnamed;

/**
 * Comparison item with an index. item2 and item3 go to setRange rather than to the superclass
 * constructor.
 */
public abstract class IndexedItemBase extends ComparisonData {
    public int index = 0;
    public IndexedItemBase(Object item1, Object item2, Object item3) {
        this(item1, item2, item3, 0);
    }
    public IndexedItemBase(Object item1, Object item2, Object item3, int index) {
        super(item1, null, null);
        this.index = index;
        setRange(item2, item3);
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

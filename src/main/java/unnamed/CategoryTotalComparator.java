/*
 * Orders CategoryTotal3 rows of a CategoryTotalTablePanel by category for column 0 or by total for
 * column 1, handing each pair of values to the inherited compareValues.
 */
package unnamed;

public class CategoryTotalComparator extends BasePanel.ColumnComparator
{
    public CategoryTotalComparator(CategoryTotalTablePanel holder)
    {
        // holder.super is needed because ColumnComparator is an inner class of BasePanel;
        // columns 0 and 1 are the ones compareRows handles.
        holder.super(new int[] {0, 1});
        owner = holder;
    }

    public int compareRows(Object left, Object right, int col)
    {
        // Rows of any other type, like any column other than 0 or 1, compare as equal and return 0
        // rather than throwing.
        if (!(left instanceof CategoryTotal3) || !(right instanceof CategoryTotal3))
        {
            return 0;
        }
        CategoryTotal3 leftCat = (CategoryTotal3)left;
        CategoryTotal3 rightCat = (CategoryTotal3)right;
        switch (col)
        {
            case 0:
                return compareValues(leftCat.getCategory(), rightCat.getCategory());
            case 1:
                return compareValues(leftCat.getTotal(), rightCat.getTotal());
            default:
                return 0;
        }
    }

    private final CategoryTotalTablePanel owner;
}

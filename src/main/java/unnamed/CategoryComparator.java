package unnamed;

import bank.category.Category;

import java.util.Comparator;

/**
 * Orders categories by their natural order; null (uncategorised) sorts first.
 */
public class CategoryComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        if (o1 == null || o2 == null)
        {
            return (o1 == null) ? ((o2 == null) ? 0 : -1) : 1;
        }
        return ((Category) o1).compareTo(o2);
    }
}

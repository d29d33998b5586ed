package unnamed;

import java.util.Comparator;

/**
 * Compares Comparable elements. Null sorts before any non-null value, and two nulls are equal.
 * Elements that are not Comparable throw ClassCastException.
 */
public class SortOrderComparator implements Comparator
{
	private int order = 1;
	/**
	 * SortOrderComparator constructor comment.
	 */
	public SortOrderComparator()
	{
		super();
		order = 1;
	}
	/**
	 * SortOrderComparator constructor comment.
	 * @param sortOrder int -1 sorts in reverse, any other value sorts normally
	 */
	public SortOrderComparator(int sortOrder)
	{
		super();
		order = sortOrder;
	}
	/**
	 * compare method comment.
	 */
	public int compare(Object obj1, Object obj2)
	{
		return compareValues((Comparable)obj1, (Comparable)obj2);
	}
	/**
	 * Compares two comparable values of the same type.
	 * @param value1 Comparable the first value.
	 * @param value2 Comparable the second value.
	 * @return int the same as the java.util.Comparator.compare() method.
	 */
	private int compareValues(Comparable value1, Comparable value2)
	{
		int compare = 0;
		if (value1 == null)
		{
			if (value2 == null)
			{
				return 0;
			}
			else
			{
				compare = -1;
			}
		}
		else // value1 != null
		{
			// A null value2 sorts before the non-null value1.
			compare = (value2 == null) ? 1 : value1.compareTo(value2);
		}

		// Only exactly -1 reverses; any other value, such as -2 or 0, sorts ascending.
		if (order == -1) // if order is descending sort in reverse
		{
			return -compare;
		}
		else // order is ascending so sort normally
		{
			return compare;
		}
	}
}

/*
 * Holds a comparison between two periods of one account. getRowArray lists the account's periods
 * to choose from. loadItems adds the start period's category totals through addAmount and the end
 * period's totals through addCount, each filtered by the inherited index scope.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public class PeriodComparisonData extends IndexedItemBase {

	public AppSettings settings;
	
	public PeriodComparisonData(AppSettings settings, Object source, Object from, Object to) {
		super(source, from, to);
		this.settings = settings;
	}
	
	public PeriodComparisonData(AppSettings settings, Object source) { this(settings, source, null, null); }
	
	public String toString() {
		return new StringBuffer("PeriodComparisonData ")
				.append(start)
				.append(" to ")
				.append(end)
				.toString();
	}
	
	/**
	 * Rows are the account's periods, sorted by the user's statement sort order setting; none
	 * with no account selected.
	 */
	public Object[] getRowArray() {
		if (source == null) return new Object[0];
		Object[] rowArray = ((PeriodicAccount)source).getPeriodList().toArray();
		// The comparator receives the user's integer sort-order setting, so the row order follows
		// that preference.
		Arrays.sort(rowArray, new SortOrderComparator(settings.getUserInt("user.statement.sort.order")));
		return rowArray;
	}
	
	public void loadItems() {
		// Either end may be null, and its totals are then skipped, so a comparison can be filled
		// from one period alone.
		if (start != null) {
			Iterator iterator = ((StatementPeriod)start).getCategoryTotals(index).iterator();
			while (iterator.hasNext()) {
				CategoryTotal ctd = (CategoryTotal)iterator.next();
				addAmount(ctd.getCategory(), ctd.getTotal());
			}
		}
		if (end != null) {
			Iterator iterator = ((StatementPeriod)end).getCategoryTotals(index).iterator();
			while (iterator.hasNext()) {
				CategoryTotal ctd = (CategoryTotal)iterator.next();
				addCount(ctd.getCategory(), ctd.getTotal());
			}
		}
	}
}

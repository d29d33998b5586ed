package unnamed;

import bank.category.CategoryList;

import java.util.List;

/**
 * Provides facilities to manage and import a list of statement transactions.
 */
public interface StatementPeriod extends MonitorProvider, TransactionImporter {

	/**
	 * Runs automatic categorization of the items in this statement.
	 * @param adjuster pattern matching class
	 * @param categoryList category list
	 */
	public void runAutoMatching(WildcardMatcher adjuster,
			CategoryList categoryList, List periodList, int count);
	
	/**
	 * Returns start date of this statement in milliseconds since the epoch.
	 * @return start date of this statement in milliseconds since the epoch
	 */
	public long getStartDateMs();

	/**
	 * Returns end date of this statement in milliseconds since the epoch.
	 * @return end date of this statement in milliseconds since the epoch
	 */
	public long getEndDateMs();

	/**
	 * Adds the specified entry to this statement.
	 * @param e the specified entry
	 */
	public void addEvent(BankTransaction e);
	
	/**
	 * Removes the specified entry from this statement.
	 * @param e the specified entry
	 * @return true if success
	 */
	public boolean deleteEvent(BankTransaction e);
	
	/**
	 * Returns the statement year.
	 * @return the statement year
	 */
	public int getYear();
	
	/**
	 * Returns the statement opening balance.
	 * @return the statement opening balance
	 */
	public double getOpeningBalance();
	
	/**
	 * Returns the statement closing balance.
	 * @return the statement closing balance
	 */
	public double getClosingBalance();
	
	/**
	 * Returns entry count in this statement.
	 * @return entry count in this statement
	 */
	public int getNumOfEvents();

	public int getNumOfTransactions();

	/**
	 * Deletes all entries in this statement.
	 */
	public void deleteEventList();
	
	/**
	 * Returns a list of statement entries.
	 * @return a list of statement entries
	 */
	public List getEventList();

	/**
	 * Returns monitor for event list actions.
	 * @return monitor for event list actions
	 */
	public KeyedObservable getEventListMonitor();
	
	/**
	 * Returns a list of {@link CategoryTotal} objects.
	 * @return a list of {@link CategoryTotal} objects
	 */
	public List getCategoryTotals(int scope);
	
	/**
	 * Sorts statement entries.
	 */
	public void sortEventList();
}

package unnamed;

import bank.category.Category;

/**
 * Used by classes that represent category totals.
 *
 */
public interface CategoryTotal {
	/**
	 * Add amount to running total.
	 */
	public void addAmount(double amount);
	/**
	 * Return the total.
	 */
	public double getTotal();
	
	/**
	 * Return the category.
	 */
	public Category getCategory();
}

package unnamed;

/**
 * Marks a transaction that is not a real account event (such as an interest rate change row):
 * category matching, date ranges, description lists and the sort-order index skip it.
 */
public interface ExcludedTransaction
{
}

package unnamed;

/**
 * Marks a transfer between accounts, which is left out of category totals.
 */
public interface TransferTransaction
{
}

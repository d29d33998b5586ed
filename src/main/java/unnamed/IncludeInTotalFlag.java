package unnamed;

/**
 * This interface is used to flag an object as being included or excluded in calculated totals.
 */
public interface IncludeInTotalFlag
{
    /**
     * Return false to leave this object out of calculated totals.
     */
    public boolean getIncludeInTotal();
}

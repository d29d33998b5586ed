package unnamed;

/**
 * Decides whether an object is accepted; the string is a hint the filter may use.
 */
public interface ObjectFilter
{
    public boolean accept(Object obj);

    public boolean accept(Object obj, String s);
}

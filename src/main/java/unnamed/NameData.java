/*
 * Passes its no-argument and one-string constructors straight through to BaseItem.
 */
package unnamed;

public class NameData extends BaseItem
{
    public NameData() { super(); }
    public NameData(String initialAmount) { super(initialAmount); }
}

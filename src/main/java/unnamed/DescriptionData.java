/*
 * Passes both constructors, empty and with initial text, straight through to BaseItem.
 */
package unnamed;

public class DescriptionData extends BaseItem
{
    public DescriptionData() { super(); }
    public DescriptionData(String initialText) { super(initialText); }
}

/*
 * Only passes its two constructors, with or without initial text, to BaseItem.
 */
package unnamed;

public class CancelException extends BaseItem 
{
    public CancelException() { super(); }
    public CancelException(String initialText) { super(initialText); }
}

package unnamed;

/**
 * Adds nothing to LoanException; both constructors pass straight through.
 */
public class TextValueData extends LoanException
{
    public TextValueData() { super(); }
    public TextValueData(String initialText) { super(initialText); }
}

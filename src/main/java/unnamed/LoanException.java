/*
 * Error item with an optional message passed to BaseItem.
 */
package unnamed;

public class LoanException extends BaseItem
{	
	// -----------------------------------------------------------------------
	// initialization

	public LoanException()
	{
		
	}
	
	public LoanException(String msg)
	{
		super(msg);
	}
}

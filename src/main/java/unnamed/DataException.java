/*
 * Error item with an optional message passed to BaseItem.
 */
package unnamed;

public class DataException extends BaseItem
{	
	// -----------------------------------------------------------------------
	// Initialization
	public DataException()
	{
		
	}
	
	public DataException(String msg)
	{
		super(msg);
	}
}

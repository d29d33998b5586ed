/*
 * Error item with an optional message and an optional code. The code stays null unless the
 * two-argument constructor sets it, and getCode returns it as stored.
 */
package unnamed;

public class NamedException extends BaseItem
{	
	// -----------------------------------------------------------------------
	// instance variables
	private String code;
	
	// -----------------------------------------------------------------------
	// constructors
	
	public NamedException()
	{
		
	}
	
	public NamedException(String msg)
	{
		super(msg);
	}

	public NamedException(String msg, String code)
	{
		super(msg);
		this.code = code;
		
	}

	// -----------------------------------------------------------------------
	// accessors
	
	public String getCode()
	{
		return (code);
	}

}

/*
 * Error item with an optional message, handed to BaseItem.
 */
package unnamed;

public class ValidationException extends BaseItem
{	
	// -----------------------------------------------------------------------
	// Initialization

  public ValidationException()
  {
	
  }

  public ValidationException(String msg)
  {
    super(msg);
  }
}

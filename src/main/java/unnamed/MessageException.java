package unnamed;

/**
 * Carries an optional message through BaseItem's constructors.
 */
public class MessageException extends BaseItem
{
	/**
	 * MessageException constructor.
	 */
	public MessageException()
	{
		super();
	}
	/**
	 * MessageException constructor with a message.
	 */
	public MessageException(String message)
	{
		super(message);
	}
}

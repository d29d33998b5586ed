package unnamed;

/**
 * Implemented by classes that set configuration data in the
 * <code>AppSettings</code>.
 */
public interface Configurable {
	/**
	 * The implementer writes its configuration values into the given context.
	 */
	public void configure(AppSettings context);
}

package unnamed;

/**
 * This exception is thrown if a program error is encountered. The cause is the
 * original exception thrown. This wrapper encapsulates a sequence of causal
 * exceptions to determine the true origin of an exception in deep exception
 * processing.
 */
public class AppError extends RuntimeException {

	private AppError(String message) {
		super(message);
	}

	private AppError(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Reads as the cause type, then [message:class:method:line] of the cause's top stack frame;
	 * with no cause it reads "no Cse [message:-]".
	 */
	public String toString() {
		Throwable e = getCause();
		String info = "", exType = "no Cse", point = "-";
		
		if (e != null) {
			StackTraceElement stackElement[] = e.getStackTrace();
			if (stackElement.length > 0) {
				point = 
						new StringBuffer()
							.append(stackElement[0].getClassName())
							.append(":")
							.append(stackElement[0].getMethodName())			
							.append(":")
							.append(stackElement[0].getLineNumber())
							.toString();
			}
			
			// A nested AppError contributes only its message, not its whole toString.
			exType = e instanceof AppError ? e.getMessage() : e.toString();
		}
		
		return new StringBuffer()
			.append(exType)
			.append(" [")
			.append(getMessage())
			.append(":")
			.append(point)
			.append("]")
			.toString();
	}

	/**
	 * An AppError cause is unwrapped one level: its message is appended as "message:inner" and its
	 * own cause is kept. A null cause is replaced by a placeholder AppError.
	 */
	public static final AppError wrap(String message, Throwable cse) {
		if (cse instanceof AppError) {
			// prepend the given message to the wrapped AppError's message
			message = new StringBuffer()
				.append(message)
				.append(":")
				.append(cse.getMessage())
				.toString();
			cse = cse.getCause();
		} else {
			if (cse == null) {
				cse = new AppError("FRE tgE");
			}
		}

		return new AppError(message, cse);
	}
}

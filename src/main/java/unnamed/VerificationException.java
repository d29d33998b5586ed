package unnamed;

/**
 * Thrown when the program's jar files fail their integrity check.
 */
public class VerificationException extends BaseItem {
    public VerificationException(String message) {
        super(message);
    }
}

package unnamed;

/**
 * Thrown when a licence key is refused.
 */
public class RegistrationException extends BaseItem {
    public RegistrationException(String message) {
        super(message);
    }
}

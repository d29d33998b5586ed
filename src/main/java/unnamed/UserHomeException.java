package unnamed;

/**
 * Thrown when the user's home folder cannot hold the program's settings.
 */
public class UserHomeException extends BaseItem {
    public UserHomeException(String message) {
        super(message);
    }
}

package unnamed;

/**
 * Thrown when a licence key is not in the expected form.
 */
public class KeyFormatException extends BaseItem {
    public KeyFormatException() {
    }
}

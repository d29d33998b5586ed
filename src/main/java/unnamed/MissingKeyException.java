package unnamed;

/**
 * Thrown when a registration is attempted without a licence key.
 */
public class MissingKeyException extends BaseItem {
    public MissingKeyException() {
    }
}

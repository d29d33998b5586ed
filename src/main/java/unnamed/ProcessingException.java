package unnamed;

/**
 * Base of the exceptions raised while data is processed.
 */
public class ProcessingException extends BaseItem {
    public ProcessingException() {
    }

    public ProcessingException(String message) {
        super(message);
    }
}

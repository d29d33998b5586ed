package unnamed;

/**
 * Ends a statement import that was stopped or failed; the user has been told why.
 */
public class LabelData extends CancelException {
    public LabelData() {
    }

    public LabelData(String message) {
        super(message);
    }
}

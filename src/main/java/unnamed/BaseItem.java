package unnamed;

/**
 * Base of the program's checked message exceptions; the message is shown to the user.
 */
public class BaseItem extends Exception {
    public BaseItem() {
    }

    public BaseItem(String message) {
        super(message);
    }
}

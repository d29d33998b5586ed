/*
 * A BaseItem subtype with a no-argument constructor and one that passes a message to BaseItem.
 */
package unnamed;

public class AppException extends BaseItem {
    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }
}

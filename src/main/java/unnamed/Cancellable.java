/*
 * Lets a running task be polled for whether it was cancelled.
 */
package unnamed;

public interface Cancellable {
    boolean isCancelled();
}

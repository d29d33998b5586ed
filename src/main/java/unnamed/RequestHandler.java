package unnamed;

/**
 * A GUI-side value that the HandlerRegistry keeps under a name.
 */
public interface RequestHandler {
}

package transport.store;

/**
 * A step that reads an event-store query's result (a Cursor) into a value.
 */
public interface CursorFunction {
    Object apply(Object cursor);
}

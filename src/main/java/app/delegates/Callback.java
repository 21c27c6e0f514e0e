package app.delegates;

/**
 * A callback type that TaggedDelegate is handed as; it declares no calls of its own.
 */
public interface Callback {
}

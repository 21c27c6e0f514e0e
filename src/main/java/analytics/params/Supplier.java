package analytics.params;

/**
 * Hands out a value on each call.
 */
public interface Supplier {
    Object get();
}

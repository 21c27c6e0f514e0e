package app.memory;

/**
 * The parameters of a memory cache, as a supplier hands them out.
 */
public final class CacheParams {
}

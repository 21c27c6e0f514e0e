package result;

/**
 * Outcome of a cache operation: diskcache.SuccessResult or diskcache.ErrorResult.
 */
public abstract class CacheResult {
}

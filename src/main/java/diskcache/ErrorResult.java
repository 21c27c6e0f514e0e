/*
 * Cache result that carries the exception raised by a failed operation.
 */
package diskcache;

import result.CacheResult;

public final class ErrorResult extends CacheResult {
    public final Exception error;

    public ErrorResult(Exception error) {
        this.error = error;
    }
}

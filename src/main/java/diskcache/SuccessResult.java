/*
 * Cache result that carries the String value of a successful operation.
 */
package diskcache;

import result.CacheResult;

public final class SuccessResult extends CacheResult {
    public final String value;

    public SuccessResult(String value) {
        this.value = value;
    }
}

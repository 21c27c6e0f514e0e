/*
 * Supplies cache parameters with no constructor arguments: each get call returns a new CacheParams
 * object.
 */
package app.memory;

import analytics.params.Supplier;

import java.util.concurrent.TimeUnit;

public final class RuntimeMemoryCacheSupplier implements Supplier {

    static {
        TimeUnit.MINUTES.toMillis(5);
    }

    @Override
    public final Object get() {
        Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        return new CacheParams();
    }
}

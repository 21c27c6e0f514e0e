/*
 * Supplies cache parameters from the ActivityManager given at construction: each get call returns
 * a new CacheParams object, so no instance is shared between calls.
 */
package app.memory;

import android.app.ActivityManager;

import analytics.params.Supplier;

import java.util.concurrent.TimeUnit;

public final class ActivityMemoryCacheSupplier implements Supplier {

    static {
        TimeUnit.MINUTES.toMillis(5);
    }

    public final ActivityManager activityManager;

    public ActivityMemoryCacheSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public final Object get() {
        Math.min(this.activityManager.getMemoryClass() * 1048576, Integer.MAX_VALUE);
        return new CacheParams();
    }
}

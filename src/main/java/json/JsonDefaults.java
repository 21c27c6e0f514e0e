/*
 * Reads the pool size once, at class load, from the kotlinx.serialization.json.pool.size system
 * property. It falls back to 2097152 when the property is absent, is not an integer, or reading it
 * throws.
 */
package json;

import kotlin.text.StringsKt;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class JsonDefaults {

    public static final int defaultPoolSize;

    static {
        Object DEFAULT_POOL_SIZE;
        try {
            Result.Companion JvmLegacy = Result.Companion;

            DEFAULT_POOL_SIZE = null;

            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            // toIntOrNull gives null for text that is not a valid Int, so "4096" yields 4096 but
            // "64k" or "99999999999" fall back to the default.
            if (property != null) DEFAULT_POOL_SIZE = StringsKt.toIntOrNull(property);
        } catch (Throwable throwable) {
            Result.Companion JvmLegacy = Result.Companion;
            // Covers getProperty throwing, for example a SecurityException.
            DEFAULT_POOL_SIZE = ResultKt.createFailure(throwable);
        }
        // A Result.Failure from the failure path is treated as unset.
        if (DEFAULT_POOL_SIZE instanceof Result.Failure) {
            DEFAULT_POOL_SIZE = null;
        }

        Integer boxedInt2 = (Integer)DEFAULT_POOL_SIZE;
        defaultPoolSize = boxedInt2 != null ? boxedInt2 : 2097152;
    }
}

package jp.obnotia.sscore.cache;

import androidx.annotation.NonNull;

/**
 * A cache could not be created, written or removed; the cause says why.
 */
public final class SSCoreCacheWritingException extends Exception {

    public SSCoreCacheWritingException(@NonNull final Throwable cause) {
        super(cause);
    }

}

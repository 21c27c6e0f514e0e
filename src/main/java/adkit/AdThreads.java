/*
 * Rejects ad calls made off the main thread by comparing the caller's Looper with the main Looper.
 */
package adkit;

import android.os.Looper;

/**
 * Thread checks of the ad calls.
 */
public final class AdThreads {
    private AdThreads() {
    }

    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}

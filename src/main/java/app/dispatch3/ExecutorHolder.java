package app.dispatch3;

import android.content.Context;

/**
 * The SDK's shared state: the application context its stores read, set when the SDK starts.
 */
public final class ExecutorHolder {

    public static volatile Context applicationContext;

    private ExecutorHolder() {
    }

    public static Context getContext() {
        return applicationContext;
    }
}

package app.dispatch3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.concurrent.Executor;

/**
 * The SDK's shared state: the application context its stores read, set when the SDK starts.
 */
public final class ExecutorHolder {

    public static volatile Context applicationContext;
    /** Set once the SDK has started and the user's settings are in place. */
    public static volatile boolean isFullyInitialized;

    private ExecutorHolder() {
    }

    public static Context getContext() {
        return applicationContext;
    }

    /** The SDK's background work runs on Android's shared thread pool. */
    public static Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /** The app's id with the SDK, from the manifest's com.facebook.sdk.ApplicationId, or null. */
    public static String getApplicationId() {
        try {
            Bundle metaData = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

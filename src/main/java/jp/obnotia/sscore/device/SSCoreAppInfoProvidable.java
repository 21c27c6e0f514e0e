package jp.obnotia.sscore.device;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import jp.obnotia.sscore.type.Result;

/**
 * An abstract class used for collecting application information. The application information is provided by the callback.
 */
public abstract class SSCoreAppInfoProvidable {

    /**
     * Provides an application information.
     *
     * @param listener A {@link OnAppInfoProvidedListener} instance that will be called after an application information is provided.
     */
    public abstract void provideAppInfo(@Nullable final OnAppInfoProvidedListener listener);

    /**
     * Provides an application information.
     *
     * @return A {@link Future} object that returns a {@link Result} when the get method is invoked.
     */
    @NonNull
    @RequiresApi(Build.VERSION_CODES.N)
    public Future<Result<SSCoreAppInfo, AppInfoException>> provideAppInfo() {
        // The future completes only when the listener is invoked, so get() blocks until the
        // provider calls back. Requires API 24 because CompletableFuture is not available earlier.
        final CompletableFuture<Result<SSCoreAppInfo, AppInfoException>> future = new CompletableFuture<>();
        // FutureListener completes the future with whatever Result arrives. A failure comes back
        // inside the Result as an AppInfoException and is not thrown by get().
        this.provideAppInfo(new FutureListener(future));
        return future;
    }

    /**
     * An interface for listening for application information.
     */
    public interface OnAppInfoProvidedListener {

        /**
         * Called after an application information is provided.
         *
         * @param result A {@link Result} containing an application information, or an {@link AppInfoException}.
         */
        void onAppInfoProvided(@NonNull Result<SSCoreAppInfo, AppInfoException> result);

    }

    /**
     * An exception generated when AppInfo cannot be obtained due to some error.
     * <p>
     * Details of the cause of the error can be found by calling the {@link #getMessage()} of this class.
     */
    public static final class AppInfoException extends Exception {

        /**
         * The message is the only detail carried. Callers read it through getMessage().
         */
        public AppInfoException(@NonNull final String message) {
            super(message);
        }

    }

}

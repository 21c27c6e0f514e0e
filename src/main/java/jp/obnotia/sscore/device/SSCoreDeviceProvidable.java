package jp.obnotia.sscore.device;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import jp.obnotia.sscore.type.Result;

/**
 * An abstract class used to collect device information. The device information is provided by the callback.
 */
public abstract class SSCoreDeviceProvidable {

    /**
     * Provides device information.
     *
     * @param listener An {@link OnDeviceProvidedListener} instance that will be called after the device information is provided.
     */
    public abstract void provideDevice(@Nullable final OnDeviceProvidedListener listener);

    /**
     * Provides device information.
     *
     * @return A {@link Future} object that returns {@link Result} when the get method is invoked.
     */
    @NonNull
    @RequiresApi(Build.VERSION_CODES.N)
    public Future<Result<SSCoreDevice, DeviceException>> provideDevice() {
        // The future completes only when the listener is invoked, so get() blocks until the
        // provider calls back. Requires API 24 because CompletableFuture is not available earlier.
        final CompletableFuture<Result<SSCoreDevice, DeviceException>> future = new CompletableFuture<>();
        // FutureListener completes the future with either outcome. A DeviceException is delivered
        // inside the Result and is not thrown by get().
        this.provideDevice(new FutureListener(future));
        return future;
    }

    /**
     * An interface for listening for device information.
     */
    public interface OnDeviceProvidedListener {

        /**
         * Called after the device information is provided.
         *
         * @param result A {@link Result} containing device information, or a {@link DeviceException}.
         */
        void onDeviceProvided(@NonNull Result<SSCoreDevice, DeviceException> result);

    }

    /**
     * An exception generated when the device information cannot be obtained due to some error.
     * <p>
     * Details of the cause of the error can be found by calling the {@link #getMessage()} of this class.
     */
    public static final class DeviceException extends Exception {

        /**
         * The message is the only detail carried. Callers read it through getMessage().
         */
        public DeviceException(@NonNull final String message) {
            super(message);
        }

    }

}

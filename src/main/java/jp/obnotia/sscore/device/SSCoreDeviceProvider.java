package jp.obnotia.sscore.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.obnotia.sscore.type.Optional;

/**
 * A class used to collect device information. The device information is provided by the callback.
 */
public final class SSCoreDeviceProvider extends SSCoreDeviceProvidable {

    /**
     * Always holds the constructor's context. ProviderTask checks it for emptiness before use.
     */
    public final Optional<Context> context;

    /**
     * @param context A {@link Context} instance to use to get the device information.
     */
    public SSCoreDeviceProvider(@NonNull final Context context) {
        this.context = Optional.of(context);
    }

    /**
     * Provides the device information.
     *
     * @param listener An {@link OnDeviceProvidedListener} instance that will be called after the device information is provided.
     */
    @Override
    public void provideDevice(@Nullable final OnDeviceProvidedListener listener) {
        // Collection always runs later on the main thread, never inline. Blocking on the Future
        // from the main thread therefore never returns.
        new Handler(Looper.getMainLooper()).post(new ProviderTask(ProviderTask.GET_DEVICE, this, listener));
    }

}

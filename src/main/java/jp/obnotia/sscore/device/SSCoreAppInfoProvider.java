package jp.obnotia.sscore.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.obnotia.sscore.type.Optional;

/**
 * A class used for collecting application information. The application information is provided by the callback.
 */
public final class SSCoreAppInfoProvider extends SSCoreAppInfoProvidable {

    /**
     * Always holds the constructor's context. It is read through Optional because ProviderTask
     * checks for emptiness before using it.
     */
    public final Optional<Context> context;

    /**
     * @param context A {@link Context} instance to use to get the application information.
     */
    public SSCoreAppInfoProvider(@NonNull final Context context) {
        this.context = Optional.of(context);
    }

    /**
     * Provides an application information.
     *
     * @param listener A {@link OnAppInfoProvidedListener} instance that will be called after an application information is provided.
     */
    @Override
    public void provideAppInfo(@Nullable final OnAppInfoProvidedListener listener) {
        // Collection always runs later on the main thread, never inline. A caller that blocks on
        // the Future from the main thread therefore waits forever.
        new Handler(Looper.getMainLooper()).post(new ProviderTask(ProviderTask.GET_APP_INFO, this, listener));
    }

}

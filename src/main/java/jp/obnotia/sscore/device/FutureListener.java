/*
 * Bridges the callbacks of both providers to a CompletableFuture: provideAppInfo() and
 * provideDevice() wrap their future in this listener, and whichever callback fires completes it
 * with the Result, after which later completions leave that first value in place.
 */
package jp.obnotia.sscore.device;

import java.util.concurrent.CompletableFuture;

import jp.obnotia.sscore.type.Result;

/**
 * A listener that completes a {@link CompletableFuture} with the provided result.
 */
public final class FutureListener implements
        SSCoreAppInfoProvidable.OnAppInfoProvidedListener,
        SSCoreDeviceProvidable.OnDeviceProvidedListener {

    public final CompletableFuture future;

    public FutureListener(final CompletableFuture future) {
        this.future = future;
    }

    @Override
    public void onAppInfoProvided(final Result result) {
        this.future.complete(result);
    }

    @Override
    public void onDeviceProvided(final Result result) {
        this.future.complete(result);
    }

}

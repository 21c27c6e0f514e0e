/*
 * Suspend lambda with four bodies chosen by variant, each acting on one ADGNativeAdLoader. Variant
 * 0 calls loadNativeAd, and 1 and 2 both tell the loader's listener that the ad expired. Variant 3
 * calls loader.a with the rotation interval of controller k's model when that model has in-view
 * charging on. create copies the variant, mapping any value other than 0, 1 or 2 to 3, and invoke
 * runs the copy once with Unit. No body suspends, so each one returns Unit directly.
 */
package ads.nativead;

import com.socdm.d.adgeneration.nativead.ADGNativeAdController;
import com.socdm.d.adgeneration.nativead.ADGNativeAdLoader;
import com.socdm.d.adgeneration.nativead.ADGNativeAdLoaderListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuation.Resumable;

import coroutines.SuspendBlock;

import jobs.Scope;

import results.Results;

import suspension.SuspendMarker;

public final class NativeAdLoaderCoroutine extends SuspendBlock implements Function2 {
    /**
     * Any value other than 0, 1 or 2 selects the last body, both here and after create, which
     * stores it as 3.
     */
    public final int variant;
    public final ADGNativeAdLoader loader;

    public NativeAdLoaderCoroutine(ADGNativeAdLoader loader, Resumable completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.loader = loader;
    }

    @Override // coroutines.SuspendBlock
    public final Resumable create(Object value, Resumable completion) {
        switch (this.variant) {
            case 0:
                return new NativeAdLoaderCoroutine(this.loader, completion, 0);
            case 1:
                return new NativeAdLoaderCoroutine(this.loader, completion, 1);
            case 2:
                return new NativeAdLoaderCoroutine(this.loader, completion, 2);
            default:
                return new NativeAdLoaderCoroutine(this.loader, completion, 3);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        switch (this.variant) {
            case 0:
                return ((NativeAdLoaderCoroutine) create((Scope) scope, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((NativeAdLoaderCoroutine) create((Scope) scope, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((NativeAdLoaderCoroutine) create((Scope) scope, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((NativeAdLoaderCoroutine) create((Scope) scope, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0: {
                SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
                // Each body first rethrows a failure result passed in as the resumed value.
                Results.throwOnFailure(result);
                this.loader.loadNativeAd();
                return Unit.INSTANCE;
            }
            case 1: {
                SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
                Results.throwOnFailure(result);
                ADGNativeAdLoaderListener listener = this.loader.getListener();
                // With no listener set, the expiry is dropped without error.
                if (listener != null) {
                    listener.onNativeAdExpired();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
                Results.throwOnFailure(result);
                ADGNativeAdLoaderListener listener = this.loader.getListener();
                // Same as variant 1; only the variant value differs.
                if (listener != null) {
                    listener.onNativeAdExpired();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            default: {
                SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
                Results.throwOnFailure(result);
                ADGNativeAdController controller = this.loader.k;
                // A null k ends the body without calling a.
                if (controller == null) {
                    return Unit.INSTANCE;
                }
                // a is called only when in-view charging is on, the reverse of
                // MediationResultCoroutine, which calls it when charging is off or g is set.
                if (controller.getModel().isInViewChargingEnabled()) {
                    this.loader.a(controller.getModel().getRotationInMilliseconds());
                }
                return Unit.INSTANCE;
            }
        }
    }
}

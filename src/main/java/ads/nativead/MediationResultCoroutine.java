/*
 * Suspend lambda that handles a mediation ad result for a loader. It calls a on the loader's c ad
 * params and asks the loader's listener for a view built from data. It hands any such view to the
 * mediation controller, then may call loader.a with the controller's rotation interval. invoke
 * builds a copy through create, bound to the given completion, and runs it once with Unit; nothing
 * suspends.
 */
package ads.nativead;

import android.view.View;

import com.socdm.d.adgeneration.mediation.ADGNativeMediationController;
import com.socdm.d.adgeneration.nativead.ADGNativeAdLoader;
import com.socdm.d.adgeneration.nativead.ADGNativeAdLoaderListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuation.Resumable;

import coroutines.SuspendBlock;

import jobs.Scope;

import results.Results;

import suspension.SuspendMarker;

public final class MediationResultCoroutine extends SuspendBlock implements Function2 {
    public final ADGNativeAdLoader loader;
    public final Object data;
    public final ADGNativeMediationController controller;

    public MediationResultCoroutine(ADGNativeAdLoader loader, Object data, ADGNativeMediationController controller, Resumable completion) {
        super(2, completion);
        this.loader = loader;
        this.data = data;
        this.controller = controller;
    }

    @Override // coroutines.SuspendBlock
    public final Resumable create(Object value, Resumable completion) {
        return new MediationResultCoroutine(this.loader, this.data, this.controller, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((MediationResultCoroutine) create((Scope) scope, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        Results.throwOnFailure(result);
        ADGNativeAdLoader loader = this.loader;
        loader.c.getAdParams().a();
        ADGNativeAdLoaderListener listener = loader.getListener();
        // With no listener, or a listener that returns null, startNativeMediation is skipped, but
        // the rotation step below still runs.
        View view = listener != null ? listener.onMediationNativeAdReceived(this.data) : null;
        ADGNativeMediationController mediationController = this.controller;
        if (view != null) {
            mediationController.startNativeMediation(view);
        }
        // The rotation call is made when loader.g is set or in-view charging is off; with charging
        // on and g clear, this body does not make it.
        if (loader.g || !mediationController.isInViewChargingEnabled()) {
            loader.a(mediationController.getRotationInMilliseconds());
        }
        return Unit.INSTANCE;
    }
}

/*
 * Suspend lambda that tears down the current mediation attempt and reports a failure. It calls a
 * on the loader's ad params with the controller's schedule id, destroys and clears loader.l, calls
 * cancelIfScheduled on loader.d, and notifies failure with COMMUNICATION_ERROR. invoke creates a
 * copy bound to the completion and runs it once; nothing suspends.
 */
package ads.nativead;

import com.socdm.render.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.mediation.ADGNativeMediationController;
import com.socdm.d.adgeneration.nativead.ADGNativeAdLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuation.Resumable;

import coroutines.SuspendBlock;

import jobs.Scope;

import results.Results;

import suspension.SuspendMarker;

public final class NativeAdFailureCoroutine extends SuspendBlock implements Function2 {
    public final ADGNativeAdLoader loader;
    public final ADGNativeMediationController controller;

    public NativeAdFailureCoroutine(ADGNativeMediationController controller, ADGNativeAdLoader loader, Resumable completion) {
        super(2, completion);
        this.loader = loader;
        this.controller = controller;
    }

    @Override // coroutines.SuspendBlock
    public final Resumable create(Object value, Resumable completion) {
        return new NativeAdFailureCoroutine(this.controller, this.loader, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((NativeAdFailureCoroutine) create((Scope) scope, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        Results.throwOnFailure(result);
        ADGNativeAdLoader loader = this.loader;
        loader.c.getAdParams().a(this.controller.getScheduleId());
        // The controller destroyed here is loader.l, which need not be the controller whose
        // schedule id was passed above.
        ADGNativeMediationController mediationController = loader.l;
        if (mediationController != null) {
            mediationController.destroy();
        }
        // Cleared even when it was already null, so the field never keeps a destroyed controller.
        loader.l = null;
        loader.d.cancelIfScheduled();
        // The failure is reported last, after the controller is cleared and d is cancelled.
        ADGNativeAdLoader._access$notifyFailure(loader, ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
        return Unit.INSTANCE;
    }
}

/*
 * A two-argument suspend lambda whose body is chosen by variant. Variant 0 checks the mediation
 * controller's in-view charging flag and, if it is set, passes the controller's rotation interval
 * to the loader's a. Variant 1 runs a Function0 on the calling thread while an InterruptibleState
 * is registered on the surrounding job. invoke builds a fresh instance through create, bound to
 * the given completion, and runs invokeSuspend once with Unit. Neither body suspends, so the
 * result comes back directly. For variant 1, create stores the scope argument in controller, and
 * invokeSuspend then reads it as the Scope that supplies the coroutine context.
 */
package ads.nativead;

import com.socdm.d.adgeneration.mediation.ADGNativeMediationController;
import com.socdm.d.adgeneration.nativead.ADGNativeAdLoader;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import continuation.Resumable;

import coroutines.SuspendBlock;

import jobs.InterruptibleState;
import jobs.Jobs;
import jobs.Scope;

import results.Results;

import suspension.SuspendMarker;

public final class BlockingCallCoroutine extends SuspendBlock implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1; create and invokeSuspend treat any value other than
     * 0 as the Function0 case.
     */
    public final int variant;
    /**
     * Not final because create fills it with the scope for variant 1; for variant 0 it holds the
     * ADGNativeMediationController.
     */
    public Object controller;
    /**
     * Holds the ADGNativeAdLoader for variant 0, or the blocking Function0 for variant 1.
     */
    public final Object function;

    public BlockingCallCoroutine(ADGNativeMediationController controller, ADGNativeAdLoader loader, Resumable completion) {
        super(2, completion);
        this.variant = 0;
        this.controller = controller;
        this.function = loader;
    }

    /**
     * Leaves controller unset, so invokeSuspend needs an instance produced by create, which stores
     * the scope there before the Scope cast reads it.
     */
    public BlockingCallCoroutine(Function0 function, Resumable completion) {
        super(2, completion);
        this.variant = 1;
        this.function = function;
    }

    @Override // coroutines.SuspendBlock
    public final Resumable create(Object value, Resumable completion) {
        switch (this.variant) {
            case 0:
                return new BlockingCallCoroutine((ADGNativeMediationController) this.controller, (ADGNativeAdLoader) this.function, completion);
            default:
                BlockingCallCoroutine blockingCallCoroutine = new BlockingCallCoroutine((Function0) this.function, completion);
                // The scope passed to create becomes controller, so the blocking body can reach
                // the job through its coroutine context.
                blockingCallCoroutine.controller = value;
                return blockingCallCoroutine;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // Both branches do the same thing: create a copy bound to the completion and run it at
        // once with Unit as the resumed value.
        switch (this.variant) {
            case 0:
                return ((BlockingCallCoroutine) create((Scope) scope, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((BlockingCallCoroutine) create((Scope) scope, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0: {
                SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
                // Rethrows if the resumed value is a failure result, so a failed start never
                // reaches the controller.
                Results.throwOnFailure(result);
                ADGNativeMediationController mediationController = (ADGNativeMediationController) this.controller;
                if (mediationController.isInViewChargingEnabled()) {
                    ((ADGNativeAdLoader) this.function).a(mediationController.getRotationInMilliseconds());
                }
                return Unit.INSTANCE;
            }
            default: {
                SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
                Results.throwOnFailure(result);
                // The job in this context is the one on which the completion handler below is
                // registered.
                CoroutineContext coroutineContext = ((Scope) this.controller).getCoroutineContext();
                Function0 function0 = (Function0) this.function;
                try {
                    // the block may throw InterruptedException without declaring it
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    InterruptibleState state = new InterruptibleState();
                    // Registers state as a completion handler on the job, with the flag set to
                    // true, and keeps the returned handle on the state as cancelHandle.
                    state.cancelHandle = Jobs.invokeOnCompletion(Jobs.jobOf(coroutineContext), true, state);
                    AtomicIntegerFieldUpdater updater = InterruptibleState.STATE;
                    while (true) {
                        // From 0, a compare-and-set writes 0 again and the block runs only if it
                        // succeeds, otherwise the loop retries. Values 2 and 3 also go on to run
                        // the block. Any other value goes to invalidState, and the code throws.
                        int current = updater.get(state);
                        if (current != 0) {
                            if (current != 2 && current != 3) {
                                InterruptibleState.invalidState(current);
                                throw null;
                            }
                        } else if (!updater.compareAndSet(state, current, 0)) {
                            continue;
                        }
                        try {
                            // The block's return value becomes the coroutine's result.
                            return function0.invoke();
                        } finally {
                            // Runs whether the block returns or throws, so the state is cleared
                            // before control leaves.
                            state.clearInterrupt();
                        }
                    }
                } catch (InterruptedException e) {
                    // An InterruptedException from the block becomes a CancellationException with
                    // the interrupt as its cause, so callers see it as cancellation.
                    throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                }
            }
        }
    }
}

/*
 * Wraps three kinds of cleanup in a single Kotlin one-argument callback, choosing the action by
 * the kind given to the constructor. Kind 0 cancels an AdLoadable's load, 1 disposes a Disposable,
 * and any other value cancels a CancellableJob. The argument is cast to Throwable, and Unit is
 * returned in every case.
 */
package com.socdm.d.adgeneration.adloader;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import coroutines.CancellableJob;
import coroutines.Disposable;

public final class Clock2 implements Function1 {
    public final int kind;
    public final Object target;

    public Clock2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The target must be of the type its kind expects, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                Throwable loadError = (Throwable) obj;
                ((AdLoadable) this.target).cancelLoad();
                return Unit.INSTANCE;
            case 1:
                Throwable disposeError = (Throwable) obj;
                ((Disposable) this.target).dispose();
                return Unit.INSTANCE;
            default:
                Throwable cause = (Throwable) obj;
                // A null cause skips cancelling; otherwise the cause's message becomes the
                // CancellationException's message.
                if (cause != null) {
                    ((CancellableJob) this.target).cancel(new CancellationException(cause.getMessage()));
                }
                return Unit.INSTANCE;
        }
    }
}

/*
 * Adapts two kinds of target to Executor. With action 0 the target is a zzlj and each runnable
 * goes to its a.zzaX().zzj. Any other action wraps the runnable in WrappedRunnable with mode 0 and
 * hands it to a wrapped Executor.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzlj;

import java.util.concurrent.Executor;

import app.concurrency.WrappedRunnable;

public final class ExecutorWrapper implements Executor {
    public final int action;
    /**
     * Its type must match action, otherwise execute throws ClassCastException.
     */
    public final Object target;

    public ExecutorWrapper(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.action) {
            case 0:
                ((zzlj) this.target).a.zzaX().zzj(runnable);
                return;
            default:
                ((Executor) this.target).execute(new WrappedRunnable(runnable, 0));
                return;
        }
    }
}

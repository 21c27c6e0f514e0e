/*
 * Runs the wrapped Runnable directly on the calling thread; the kind number is only stored, and
 * run never reads it.
 */
package app.concurrency;

/**
 * Runs the wrapped work when run.
 */
public final class WrappedRunnable implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public WrappedRunnable(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}

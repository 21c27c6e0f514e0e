/*
 * A Runnable that carries an audio event dispatcher and an exception; run() passes both to static
 * method g for kind 0 and to j for any other kind.
 */
package androidx.media3.exoplayer.audio;

public final class e implements Runnable {
    // selects which callback run() dispatches
    public final int n;
    public final AudioRendererEventListener.EventDispatcher t;
    public final Exception u;

    /**
     * The exception is stored as a reference and reported when run() executes, not when the object
     * is built.
     */
    public e(AudioRendererEventListener.EventDispatcher dispatcher, Exception exception, int kind) {
        this.n = kind;
        this.t = dispatcher;
        this.u = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.n) {
            case 0:
                AudioRendererEventListener.EventDispatcher.g(this.t, this.u);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.j(this.t, this.u);
                return;
        }
    }
}

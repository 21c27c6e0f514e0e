/*
 * A Runnable that carries an audio event dispatcher and decoder counters; run() passes both to
 * static method c for kind 0 and to d for any other kind.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.exoplayer.DecoderCounters;

public final class a_2 implements Runnable {
    // selects which callback run() dispatches
    public final int n;
    public final AudioRendererEventListener.EventDispatcher t;
    public final DecoderCounters u;

    /**
     * The argument order is dispatcher, counters, kind; all fields are final, so the task reports
     * the counters it was built with.
     */
    public a_2(AudioRendererEventListener.EventDispatcher dispatcher, DecoderCounters decoderCounters, int kind) {
        this.n = kind;
        this.t = dispatcher;
        this.u = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.n) {
            case 0:
                AudioRendererEventListener.EventDispatcher.c(this.t, this.u);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.d(this.t, this.u);
                return;
        }
    }
}

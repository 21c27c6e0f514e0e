/*
 * A Runnable that pairs one object with a long. run() casts the object by kind: 0 to the media3
 * audio dispatcher, 1 to PreloadMediaSource, 2 to the legacy audio dispatcher, and any other kind
 * to Va. It then passes the long unchanged.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

import com.ironsource.Va;

public final class b_2 implements Runnable {
    // selects which callback run() dispatches
    public final int n;
    public final Object u;
    public final long t;

    /**
     * Nothing checks that kind matches the target's type; a mismatch throws ClassCastException
     * only when run() executes.
     */
    public b_2(Object target, long value, int kind) {
        this.n = kind;
        this.u = target;
        this.t = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.n) {
            case 0:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) this.u, this.t);
                return;
            case 1:
                PreloadMediaSource.d((PreloadMediaSource) this.u, this.t);
                return;
            case 2:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.a((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) this.u, this.t);
                return;
            default:
                Va.n((Va) this.u, this.t);
                return;
        }
    }
}

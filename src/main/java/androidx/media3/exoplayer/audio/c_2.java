/*
 * A Runnable that holds a target, an int and two longs. run() forwards the int and both longs, in
 * that order, to a static method chosen by kind: 0 the media3 audio dispatcher, 1 the legacy audio
 * dispatcher, and any other kind the bandwidth meter event dispatcher, with the target cast to
 * upstream a_2.
 */
package androidx.media3.exoplayer.audio;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class c_2 implements Runnable {
    // selects which callback run() dispatches
    public final int n;
    public final Object w;
    public final int t;
    public final long u;
    public final long v;

    /**
     * firstValue is stored in u and secondValue in v, and both reach the callee in that order; for
     * example, values 5 and 9 arrive as 5 then 9.
     */
    public c_2(Object target, int intValue, long firstValue, long secondValue, int kind) {
        this.n = kind;
        this.w = target;
        this.t = intValue;
        this.u = firstValue;
        this.v = secondValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.n) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.w;
                long firstValue = this.u;
                long secondValue = this.v;
                AudioRendererEventListener.EventDispatcher.b(eventDispatcher, this.t, firstValue, secondValue);
                return;
            case 1:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher legacyDispatcher = (com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) this.w;
                long legacyFirstValue = this.u;
                long legacySecondValue = this.v;
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.f(legacyDispatcher, this.t, legacyFirstValue, legacySecondValue);
                return;
            default:
                // This branch covers every kind other than 0 and 1, so an out-of-range kind lands
                // here and needs the bandwidth listener type.
                com.google.android.exoplayer2.upstream.a_2 listener = (com.google.android.exoplayer2.upstream.a_2) this.w;
                long bandwidthFirstValue = this.u;
                long bandwidthSecondValue = this.v;
                BandwidthMeter.EventListener.EventDispatcher.a(listener, this.t, bandwidthFirstValue, bandwidthSecondValue);
                return;
        }
    }
}

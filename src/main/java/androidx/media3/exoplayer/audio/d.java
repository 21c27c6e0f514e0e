/*
 * A Runnable that carries an audio event dispatcher and an AudioTrackConfig; run() passes both to
 * static method i for kind 0 and to f for any other kind.
 */
package androidx.media3.exoplayer.audio;

public final class d implements Runnable {
    // selects which callback run() dispatches
    public final int n;
    public final AudioRendererEventListener.EventDispatcher t;
    public final AudioSink.AudioTrackConfig u;

    public d(AudioRendererEventListener.EventDispatcher dispatcher, AudioSink.AudioTrackConfig config, int kind) {
        this.n = kind;
        this.t = dispatcher;
        this.u = config;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.n) {
            case 0:
                AudioRendererEventListener.EventDispatcher.i(this.t, this.u);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.f(this.t, this.u);
                return;
        }
    }
}

/*
 * A Runnable that holds a target, a name string and two longs. run() forwards the name and then
 * both longs to one of four dispatchers chosen by kind: 0 media3 audio, 1 media3 video, 2 legacy
 * audio, and any other kind legacy video.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class h implements Runnable {
    // selects which callback run() dispatches
    public final int n;
    public final Object w;
    public final String t;
    public final long u;
    public final long v;

    /**
     * The parameter order (firstValue, name, kind, secondValue, target) differs from both the
     * field order and the callee order. For example, new h(10, "x", 1, 20, d) runs the media3
     * video dispatcher's a(d, "x", 10, 20).
     */
    public h(long firstValue, String name, int kind, long secondValue, Object target) {
        this.n = kind;
        this.w = target;
        this.t = name;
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
                AudioRendererEventListener.EventDispatcher.k(eventDispatcher, this.t, firstValue, secondValue);
                return;
            case 1:
                // Kind 1 needs a video dispatcher even though the class sits in the audio package;
                // an audio dispatcher here throws ClassCastException.
                VideoRendererEventListener.EventDispatcher videoDispatcher = (VideoRendererEventListener.EventDispatcher) this.w;
                long videoFirstValue = this.u;
                long videoSecondValue = this.v;
                VideoRendererEventListener.EventDispatcher.a(videoDispatcher, this.t, videoFirstValue, videoSecondValue);
                return;
            case 2:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher legacyAudioDispatcher = (com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) this.w;
                long legacyAudioFirstValue = this.u;
                long legacyAudioSecondValue = this.v;
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.j(legacyAudioDispatcher, this.t, legacyAudioFirstValue, legacyAudioSecondValue);
                return;
            default:
                // Every kind above 2 or below 0 reaches the legacy video dispatcher, so the target
                // must be of that type.
                com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher legacyVideoDispatcher = (com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher) this.w;
                long legacyVideoFirstValue = this.u;
                long legacyVideoSecondValue = this.v;
                com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher.h(legacyVideoDispatcher, this.t, legacyVideoFirstValue, legacyVideoSecondValue);
                return;
        }
    }
}

// Stand-in for ExoPlayer 2's ads-loader event listener (R8-named): hands ad playback states on until stopped.
package com.google.android.exoplayer2.source.ads;

public final class e {
    public boolean b;
    public final Listener c;

    public e(Listener listener) {
        this.c = listener;
    }

    public interface Listener {
        void onAdPlaybackState(AdPlaybackState state);
    }
}

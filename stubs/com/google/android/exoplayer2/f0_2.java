// Stand-in for ExoPlayer 2's player (R8-named): the state DispatchRunnable's playback-info update reads and writes.
package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

public abstract class f0_2 {
    public int G;
    public int H;
    public boolean I;
    public int J;
    public PlaybackInfo u0;
    public int v0;
    public long w0;
    public final List<Object> n = new ArrayList<>();
    public final Timeline.Period m = new Timeline.Period();

    public abstract void x(PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs,
            int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem);
}

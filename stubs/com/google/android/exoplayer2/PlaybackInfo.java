// Stand-in for ExoPlayer 2's playback info (R8 names its fields a, b, d, r): timeline, period, positions.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public final class PlaybackInfo {
    public Timeline a;
    public MediaSource.MediaPeriodId b;
    public long d;
    public long r;
}

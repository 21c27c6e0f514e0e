// Stand-in for ExoPlayer 2's progressive media period (R8-named): the seek-map state DispatchRunnable sets.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.SeekMap;

public abstract class k0_2 {
    public SeekMap Q;
    public Object J;
    public long R;
    public boolean S;
    public int T;
    public boolean X;
    public boolean N;
    public Listener y;

    public abstract void e();

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }
}

// Stand-in for ExoPlayer 2's Timeline and its Period.
package com.google.android.exoplayer2;

public abstract class Timeline {
    public abstract boolean isEmpty();

    public abstract Period getPeriodByUid(Object uid, Period period);

    public static final class Period {
        public long positionInWindowUs;
    }
}

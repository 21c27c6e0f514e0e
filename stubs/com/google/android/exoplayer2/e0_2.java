// Stand-in for ExoPlayer 2's media-source holder (R8-named): the holder's current timeline.
package com.google.android.exoplayer2;

public final class e0_2 {
    public Timeline b;
}

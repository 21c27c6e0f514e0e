// Stand-in for ExoPlayer 2's playlist timeline (R8-named): the timelines of its media sources.
package com.google.android.exoplayer2;

public abstract class l1_2 extends Timeline {
    public Timeline[] w;
}

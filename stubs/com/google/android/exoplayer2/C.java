// Stand-in for ExoPlayer 2's constants class (com.google.android.exoplayer2.C): the constants the extractors use.
package com.google.android.exoplayer2;

public final class C {
    public static final long MICROS_PER_SECOND = 1000000L;
    public static final int RESULT_END_OF_INPUT = -1;
    public static final int BUFFER_FLAG_KEY_FRAME = 1;

    private C() {
    }
}

// Stand-in for ExoPlayer 2's WAV format holder (R8 name com.google.android.exoplayer2.mediacodec.h): channels, frame rate, block size, bits per sample.
package com.google.android.exoplayer2.mediacodec;

public final class h {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public h(int numChannels, int frameRateHz, int blockSize, int bitsPerSample) {
        this.a = numChannels;
        this.b = frameRateHz;
        this.c = blockSize;
        this.d = bitsPerSample;
    }
}

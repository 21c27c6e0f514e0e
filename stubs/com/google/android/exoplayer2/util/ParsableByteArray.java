// Stand-in for ExoPlayer 2's ParsableByteArray: reads numbers from a byte array at a position.
package com.google.android.exoplayer2.util;

public final class ParsableByteArray {
    private final byte[] data;
    private int position;

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Takes any position, unlike ExoPlayer, which rejects one outside 0 to the limit.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public long readLittleEndianUnsignedInt() {
        return (data[position++] & 0xFFL) | (data[position++] & 0xFFL) << 8
                | (data[position++] & 0xFFL) << 16 | (data[position++] & 0xFFL) << 24;
    }
}

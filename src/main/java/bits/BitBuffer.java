package bits;

import com.google.zxing.common.BitArray;

/**
 * A growing sequence of bits, kept in a zxing BitArray; size is the number of bits.
 */
public final class BitBuffer {
    public final BitArray bits = new BitArray();
    public int size;

    public boolean get(int i) {
        return bits.get(i);
    }

    public void appendBits(int value, int numBits) {
        bits.appendBits(value, numBits);
        size = bits.getSize();
    }

    @Override
    public String toString() {
        return bits.toString();
    }
}

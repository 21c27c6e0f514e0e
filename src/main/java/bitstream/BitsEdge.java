/*
 * An edge that, when written, appends one stored value at a stored bit width. Both are narrowed to
 * short at construction.
 */
package bitstream;

import bits.BitBuffer;

public final class BitsEdge extends Edge {

    public final short value;
    public final short bitCount;

    public BitsEdge(Edge parent, int value, int bitLength) {
        super(parent);
        this.value = (short) value;
        this.bitCount = (short) bitLength;
    }

    @Override
    public void write(BitBuffer bits, byte[] text) {
        bits.appendBits(value, bitCount);
    }

    @Override
    public String toString() {
        // Setting a bit above the width and cutting the first char keeps leading zeros. For
        // example, value 3 at 5 bits prints <00011>.
        int value = this.value & ((1 << bitCount) - 1);
        value |= 1 << bitCount;
        return '<' + Integer.toBinaryString(value).substring(1) + '>';
    }
}

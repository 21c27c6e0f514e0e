/*
 * An edge that writes length bytes of text starting at start, 8 bits each, with a header of 31 in
 * five bits followed by a length field.
 */
package bitstream;

import bits.BitBuffer;

public final class ByteSegment extends Edge {

    public final short start;
    public final short length;

    public ByteSegment(Edge parent, int start, int length) {
        super(parent);
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override
    public void write(BitBuffer bits, byte[] text) {
        int perbyte = 0;
        while (perbyte < length) {
            // Length 31 or less gets one header with a 5-bit length. Lengths 32 to 62 get 31 at
            // byte 0 and length - 31 at byte 31. Longer runs get one header with a 16-bit length -
            // 31. For example, length 40 writes 31/31, then 31 bytes, then 31/9, then 9 bytes.
            if (perbyte == 0 || (perbyte == 31 && length <= 62)) {
                bits.appendBits(31, 5);
                if (length > 62) {
                    bits.appendBits(length - 31, 16);
                } else if (perbyte == 0) {
                    bits.appendBits(Math.min(length, 31), 5);
                } else {
                    bits.appendBits(length - 31, 5);
                }
            }
            bits.appendBits(text[start + perbyte], 8);
            perbyte++;
        }
    }

    @Override
    public String toString() {
        return "<" + start + "::" + (start + length - 1) + '>';
    }
}

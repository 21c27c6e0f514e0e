package bitstream;

public final class EncodingState {

    public static final EncodingState INITIAL = new EncodingState(Edge.START, 0, 0, 0);

    public final Edge edge;
    public final int mode; // The current mode of the encoding.
    public final int count; // The number of bytes in the pending binary segment.
    public final int bitCount; // The number of bits output so far.

    public EncodingState(Edge edge, int mode, int binaryShiftByteCount, int bitCount) {
        this.edge = edge;
        this.mode = mode;
        this.count = binaryShiftByteCount;
        this.bitCount = bitCount;
    }

    // Create a new state representing this state with a latch to `mode`, and then a value.
    public EncodingState latchAndAppend(int mode, int value) {
        int bitCount = this.bitCount;
        Edge edge = this.edge;
        int mode0 = this.mode;
        if (mode != mode0) {
            int latch = ModeTables.LATCH_TABLE[mode0][mode];
            int latchModeBitCount = latch >> 16;
            edge = new BitsEdge(edge, latch & 0xFFFF, latchModeBitCount);
            bitCount += latchModeBitCount;
        }
        int latchModeBitCount = mode == 2 ? 4 : 5;
        edge = new BitsEdge(edge, value, latchModeBitCount);
        return new EncodingState(edge, mode, 0, bitCount + latchModeBitCount);
    }

    // Create a new state representing this state, with a temporary shift
    // to a different mode to output a single value.
    public EncodingState shiftAndAppend(int mode, int value) {
        int thisModeBitCount = this.mode == 2 ? 4 : 5;
        int shiftCodeBitCount = ModeTables.SHIFT_TABLE[this.mode][mode];
        Edge edge = new BitsEdge(this.edge, shiftCodeBitCount, thisModeBitCount);
        edge = new BitsEdge(edge, value, 5);
        return new EncodingState(edge, this.mode, 0, this.bitCount + thisModeBitCount + 5);
    }

    // Close the pending binary segment, which ends just before currentIndex.
    public EncodingState addFlushEdge(int currentIndex) {
        if (this.count == 0) {
            return this;
        }
        Edge edge = this.edge;
        int bytes = this.count;
        edge = new ByteSegment(edge, currentIndex - bytes, bytes);
        int bitCount = this.bitCount;
        return new EncodingState(edge, this.mode, 0, bitCount);
    }

    // Create a new state that is the same as this one but with a byte appended to the current
    // binary segment.
    public EncodingState add1ToBinary(int currentIndex) {
        Edge edge = this.edge;
        int mode = this.mode;
        int bitCount = this.bitCount;
        // Modes 2 and 4 latch to mode 0 before a binary segment.
        if (mode == 4 || mode == 2) {
            int latch = ModeTables.LATCH_TABLE[mode][0];
            int latchModeBitCount = latch >> 16;
            edge = new BitsEdge(edge, latch & 0xFFFF, latchModeBitCount);
            bitCount += latchModeBitCount;
            mode = 0;
        }
        int count = this.count;
        int deltaBitCount = count == 0 || count == 31 ? 18 : count == 62 ? 9 : 8;
        EncodingState result = new EncodingState(edge, mode, count + 1, bitCount + deltaBitCount);
        if (result.count == 2078) {
            // The binary segment has reached its maximum length.
            return result.addFlushEdge(currentIndex + 1);
        }
        return result;
    }

    // Returns true if this state, latched to the mode of "that", needs no more bits than "that".
    public boolean fitsWithin(EncodingState that) {
        int thatEndBits = this.bitCount + (ModeTables.LATCH_TABLE[this.mode][that.mode] >> 16);
        if (that.count > 0 && (this.count == 0 || this.count > that.count)) {
            thatEndBits += 10;
        }
        return thatEndBits <= that.bitCount;
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", ModeTables.MODE_NAMES[mode], bitCount, count);
    }
}

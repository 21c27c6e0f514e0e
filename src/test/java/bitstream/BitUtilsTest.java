/*
 * Tests bit helpers in BitUtils and the EncodingState and Edge chain that plans an encoding. Two
 * helpers build a BitBuffer from an 'X' and '.' pattern and print it back in groups.
 */
package bitstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bits.BitBuffer;
import bits.BitGrid;

import org.junit.Test;

public class BitUtilsTest {

    /**
     * Spaces are ignored; 'X' appends a 1 bit and any other character a 0 bit.
     */
    private static BitBuffer bits(String pattern) {
        BitBuffer buffer = new BitBuffer();
        for (char c : pattern.replace(" ", "").toCharArray()) {
            buffer.appendBits(c == 'X' ? 1 : 0, 1);
        }
        return buffer;
    }

    /**
     * This is the inverse of bits: it prints one X or '.' per bit and a space every group bits, so
     * the expected strings read word by word.
     */
    private static String pattern(BitBuffer buffer, int group) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buffer.size; i++) {
            if (i > 0 && i % group == 0) {
                sb.append(' ');
            }
            sb.append(buffer.get(i) ? 'X' : '.');
        }
        return sb.toString();
    }

    @Test
    public void stuffBitsBreaksAllOnesAndAllZeroWords() {
        // Traced with 5-bit words: X.X.X passes unchanged. XXXXX has all ones in its top four
        // bits, so it gives XXXX. and the fifth 1 carries over. The single leftover bit is padded
        // with ones, and since that word would be all ones, its last bit is 0.
        assertEquals("X.X.X XXXX. X..X. XXXX.", pattern(BitUtils.stuffBits(bits("X.X.X XXXXX ..X.X"), 5), 5));
        // Each 6-bit word takes five zeros plus a 1, because an all-zero word is not allowed; the
        // two zeros left over are padded with ones.
        assertEquals(".....X .....X ..XXXX", pattern(BitUtils.stuffBits(bits("...... ......"), 6), 6));
        // Only the top three bits are tested, so XXX. counts as all ones: three bits are taken,
        // and the leftover 0 starts a word padded with ones.
        assertEquals("XXX. .XXX", pattern(BitUtils.stuffBits(bits("XXX."), 4), 4));
    }

    @Test
    public void toWordsAppendsReedSolomonCheckWords() {
        // The result fills 64 bits as eight 8-bit words; the first two repeat the leading data
        // bits and the rest are check words.
        BitBuffer words = BitUtils.toWords(bits("X.X.X.X.XX..XX..X"), 64, 8);
        assertEquals("X.X.X.X. XX..XX.. XXXXX.X. X.XX.... ..X..XX. XXXX.... .XXX.... X..X...X", pattern(words, 8));
    }

    @Test
    public void drawRingDrawsEvenRingsAndOrientationMarks() {
        // A 15 by 15 grid is centred at 7, and rings are set at distances 0, 2 and 4 from the
        // centre while 1 and 3 stay clear.
        BitGrid grid = new BitGrid(15);
        BitUtils.drawRing(grid, 7, 5);
        for (int d = 0; d <= 4; d++) {
            assertEquals("ring " + d, d % 2 == 0, grid.matrix.get(7 + d, 7));
        }
        // Orientation marks sit at distance 5, just outside the rings: three bits at one corner,
        // two at the next, one at the third, none at the fourth, so every corner differs.
        assertTrue(grid.matrix.get(2, 2));
        assertTrue(grid.matrix.get(3, 2));
        assertTrue(grid.matrix.get(2, 3));
        assertTrue(grid.matrix.get(12, 2));
        assertTrue(grid.matrix.get(12, 3));
        assertTrue(grid.matrix.get(12, 11));
        assertFalse(grid.matrix.get(2, 12));
    }

    @Test
    public void encodingStateLatchesShiftsAndFlushesBinary() {
        // Each step returns a new state that links back to its predecessor through an Edge, ending
        // with a flush of the pending binary bytes.
        EncodingState state = EncodingState.INITIAL.latchAndAppend(1, 2).shiftAndAppend(0, 5)
                .add1ToBinary(3).add1ToBinary(4).addFlushEdge(5);
        // 46 bits: four 5-bit tokens make 20, and the two-byte binary segment adds 26.
        assertEquals("LOWER bits=46 bytes=0", state.toString());

        StringBuilder edges = new StringBuilder();
        java.util.ArrayDeque<Edge> order = new java.util.ArrayDeque<>();
        // Walking parent links yields edges newest first; inserting at the front and pushing onto
        // the deque put them back in oldest-first order for printing and writing.
        for (Edge e = state.edge; e != null; e = e.parent) {
            edges.insert(0, e);
            order.push(e);
        }
        assertEquals("<><11100><00010><11100><00101><3::4>", edges.toString());

        BitBuffer out = new BitBuffer();
        for (Edge e : order) {
            // The binary edge copies bytes from the input by index, here 'd' and 'e' at 3 and 4.
            e.write(out, "abcdef".getBytes());
        }
        assertEquals(46, out.size);
        // The binary segment: 5-bit shift code 31, 5-bit length 2, then 'd' and 'e'.
        assertEquals("XXXXX" + "...X." + ".XX..X.." + ".XX..X.X", pattern(bitsFrom(out, 20), 26));
        // The check goes one way only: the built state does not fit within the initial one, but
        // the initial one fits within it.
        assertFalse(state.fitsWithin(EncodingState.INITIAL));
        assertTrue(EncodingState.INITIAL.fitsWithin(state));
    }

    /**
     * Copies the bits from start to the end; here it cuts off the first 20 bits to isolate the
     * binary segment.
     */
    private static BitBuffer bitsFrom(BitBuffer buffer, int start) {
        BitBuffer rest = new BitBuffer();
        for (int i = start; i < buffer.size; i++) {
            rest.appendBits(buffer.get(i) ? 1 : 0, 1);
        }
        return rest;
    }
}

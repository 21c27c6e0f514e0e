/*
 * Checks that IntChunkBuffer maps a flat index onto a list of 768-slot int arrays, so index i sits
 * in chunk i / 768 at slot i % 768; for example, 1000 lands in chunk 1 at slot 232.
 */
package app.viewtools;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class IntChunkBufferTest {
    @Test
    public void valuesLandInTheirChunkAcrossBoundaries() {
        IntChunkBuffer buffer = new IntChunkBuffer();
        // Two chunks are supplied by hand, covering indexes 0 to 1535.
        buffer.chunks = new ArrayList();
        buffer.chunks.add(new int[768]);
        buffer.chunks.add(new int[768]);
        // 767 is the last slot of chunk 0 and 768 the first slot of chunk 1, which tests the
        // boundary.
        buffer.setValue(767, 7);
        buffer.setValue(768, 8);
        buffer.setValue(1000, 10);

        assertEquals(7, ((int[]) buffer.chunks.get(0))[767]);
        assertEquals(8, ((int[]) buffer.chunks.get(1))[0]);
        assertEquals(10, ((int[]) buffer.chunks.get(1))[232]);
        assertEquals(7, buffer.getValue(767));
        assertEquals(8, buffer.getValue(768));
        assertEquals(10, buffer.getValue(1000));
    }
}

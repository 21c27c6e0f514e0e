/*
 * Checks that the stream keeps one written payload and hands it, with the headers, to the call
 * only on close. An anonymous listener turns each of its four callbacks into a text event, so the
 * order and the sizes reported for a write can be compared as one list.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ByteRequestStreamTest {

    @Test
    public void holdsOnePayloadUntilCloseSendsItWithTheHeaders() {
        List<String> events = new ArrayList<>();
        xb.l_2 tracer = new xb.l_2() {
            @Override
            public void i(int seqNo) {
                events.add("i " + seqNo);
            }

            @Override
            public void j(int seqNo, long wireSize, long uncompressedSize) {
                events.add("j " + seqNo + " " + wireSize + " " + uncompressedSize);
            }

            @Override
            public void k(long bytes) {
                events.add("k " + bytes);
            }

            @Override
            public void l(long bytes) {
                events.add("l " + bytes);
            }
        };
        // Clearing the static instance first makes getInstance return a stream that no earlier
        // test has written to or closed.
        ByteRequestStream.instance = null;
        ByteRequestStream stream = ByteRequestStream.getInstance();
        ac.l_2 call = new ac.l_2();
        xb.e1_2 headers = new xb.e1_2();
        stream.callInfo = new zb.a5_2(tracer);
        stream.call = call;
        stream.headers = headers;

        stream.d(new ec.a_2("hello world!".getBytes()));
        // The 12-byte text yields sequence number 0 and 12 for both reported sizes, then the two
        // byte counts of 12.
        assertEquals(List.of("i 0", "j 0 12 12", "k 12", "l 12"), events);
        // A second write before close is refused, even a single byte.
        assertThrows(IllegalStateException.class, () -> stream.d(new ec.a_2(new byte[1])));

        stream.close();
        assertTrue(stream.isClosed());
        assertSame(headers, call.o.headers);
        assertArrayEquals("hello world!".getBytes(), call.o.payload);
        // Close moves the buffered bytes into the call and clears the buffer, so a second close
        // has nothing to send and is refused.
        assertNull(stream.payload);
        assertThrows(IllegalStateException.class, stream::close);
    }
}

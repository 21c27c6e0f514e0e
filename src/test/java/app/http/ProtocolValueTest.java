/*
 * Tests ProtocolValue in two roles. It parses and prints an HTTP status line with version, code
 * and message. Built with kind 5, it prints a path through serial descriptors and indexes in a
 * "$"-rooted form.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.ProtocolException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

import org.junit.Test;

public class ProtocolValueTest {
    @Test
    public void parsesAndPrintsStatusLines() throws Exception {
        // The parsed version lands in first and the numeric code in code, and toString rebuilds
        // the original line.
        ProtocolValue ok = ProtocolValue.parseStatusLine("HTTP/1.1 200 OK");
        assertEquals(HttpVersion.HTTP_1_1, ok.first);
        assertEquals(200, ok.code);
        assertEquals("HTTP/1.1 200 OK", ok.toString());

        // An ICY status line is accepted and printed as HTTP/1.0.
        ProtocolValue icy = ProtocolValue.parseStatusLine("ICY 404 Not Found");
        assertEquals("HTTP/1.0 404 Not Found", icy.toString());

        // A line with a code but no message gives an empty message.
        assertEquals("", ProtocolValue.parseStatusLine("HTTP/1.0 204").second);
    }

    @Test
    public void refusesMalformedStatusLines() {
        // The rejected lines are: an unknown minor version, a double space, a non-digit code, no
        // space after the code, a short code, and a protocol other than HTTP or ICY.
        for (String line : new String[] {"HTTP/1.2 200 OK", "HTTP/1.1  200", "HTTP/1.1 2x0 OK",
                "HTTP/1.1 200OK", "ICY 20", "SPDY/3 200 OK"}) {
            assertThrows(line, ProtocolException.class, () -> ProtocolValue.parseStatusLine(line));
        }
    }

    @Test
    public void printsPathOfDescriptorsAndKeys() {
        SerialDescriptor pair = BuiltinSerializersKt.PairSerializer(
                BuiltinSerializersKt.serializer(kotlin.jvm.internal.StringCompanionObject.INSTANCE),
                BuiltinSerializersKt.serializer(kotlin.jvm.internal.IntCompanionObject.INSTANCE)).getDescriptor();
        SerialDescriptor list = BuiltinSerializersKt.ListSerializer(
                BuiltinSerializersKt.serializer(kotlin.jvm.internal.StringCompanionObject.INSTANCE)).getDescriptor();
        // Traced: the Pair descriptor at index 1 prints its element name ".second", the list at
        // index 2 prints "[2]", the string prints "['key']", and the last list entry with index -1
        // adds nothing.
        ProtocolValue path = new ProtocolValue(5, (byte) 0);
        path.first = new Object[] {pair, list, "key", list};
        path.second = new int[] {1, 2, 0, -1};
        path.code = 3;
        assertEquals("$.second[2]['key']", path.toString());
    }
}

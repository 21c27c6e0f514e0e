/*
 * Tests SdkUtils helpers: Base64 encoding checked against java.util.Base64, a tab-indented wrapped
 * Base64 form, a pan-to-gain split, and a Content-Type parser that returns ktor ContentType values
 * or throws on malformed input.
 */
package ads.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.ktor.http.BadContentTypeFormatException;
import io.ktor.http.ContentType;

import java.util.Base64;

import org.junit.Test;

public class SdkUtilsTest {

    /**
     * Gives n repeatable bytes; i * 37 + 11 cut to a byte spreads values over the whole byte
     * range, so high bits are encoded too.
     */
    private static byte[] bytes(int n) {
        byte[] data = new byte[n];
        for (int i = 0; i < n; i++) {
            data[i] = (byte) (i * 37 + 11);
        }
        return data;
    }

    @Test
    public void encodesBase64WithPadding() {
        assertEquals("aGVsbG8=", SdkUtils.encodeBase64("hello".getBytes()));
        // A single 0xFF byte encodes to two characters plus two '=' padding characters.
        assertEquals("/w==", SdkUtils.encodeBase64(new byte[]{(byte) 0xFF}));
        byte[] data = bytes(100);
        assertEquals(Base64.getEncoder().encodeToString(data), SdkUtils.encodeBase64(data));
    }

    @Test
    public void wrapsBase64InTabbedLinesOf64() {
        byte[] data = bytes(100);
        String encoded = Base64.getEncoder().encodeToString(data);
        // 100 bytes make 136 Base64 characters: two 64-character lines and an 8-character tail,
        // each led by a tab and joined by newlines.
        String expected = "\t" + encoded.substring(0, 64) + "\n\t" + encoded.substring(64, 128)
                + "\n\t" + encoded.substring(128) + " )";
        // With true the text ends in " )"; with false the same lines end without it, which is why
        // two characters are cut.
        assertEquals(expected, SdkUtils.toWrappedBase64(data, true));
        assertEquals(expected.substring(0, expected.length() - 2), SdkUtils.toWrappedBase64(data, false));
        // Empty input gives an empty string, with no tab or closing marker, even with the flag
        // set.
        assertEquals("", SdkUtils.toWrappedBase64(new byte[0], true));
    }

    @Test
    public void splitsPanIntoStereoGains() {
        float[] out = new float[2];
        // The three pans show that each channel gets gain only when the pan is on its side, and
        // that both gains fall to zero at the centre.
        SdkUtils.computeStereoGains(0.25f, out);
        assertArrayEquals(new float[]{0.5f, 0f}, out, 1e-6f);
        SdkUtils.computeStereoGains(0.75f, out);
        assertArrayEquals(new float[]{0f, 0.5f}, out, 1e-6f);
        SdkUtils.computeStereoGains(0.5f, out);
        assertArrayEquals(new float[]{0f, 0f}, out, 1e-6f);
    }

    @Test
    public void parsesContentTypeHeaders() {
        ContentType html = SdkUtils.parseContentType("text/html; charset=utf-8");
        assertEquals("text", html.getContentType());
        assertEquals("html", html.getContentSubtype());
        assertEquals("utf-8", html.parameter("charset"));

        // The last item wins; a quoted value keeps its ';' and loses its quotes.
        ContentType last = SdkUtils.parseContentType("a/b, multipart/form-data; boundary=\"x;y\"; q=1");
        // Parameters are stripped so only type and subtype are compared; "a/b" before the comma is
        // dropped.
        assertEquals("multipart/form-data", last.withoutParameters().toString());
        assertEquals("x;y", last.parameter("boundary"));
        assertEquals("1", last.parameter("q"));

        // Blank input or a lone "*" gives the any type rather than failing; a missing type, a
        // missing subtype or no slash throws.
        assertEquals(ContentType.Companion.getAny(), SdkUtils.parseContentType("  "));
        assertEquals(ContentType.Companion.getAny(), SdkUtils.parseContentType("*"));
        assertThrows(BadContentTypeFormatException.class, () -> SdkUtils.parseContentType("text/"));
        assertThrows(BadContentTypeFormatException.class, () -> SdkUtils.parseContentType("/html"));
        assertThrows(BadContentTypeFormatException.class, () -> SdkUtils.parseContentType("text"));
    }
}

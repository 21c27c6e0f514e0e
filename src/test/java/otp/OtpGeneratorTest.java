/*
 * Tests OtpGenerator in two roles. It produces six-digit time-based codes from a shared secret,
 * checked against the RFC 6238 SHA-1 vectors at fixed clock times. It also builds AdRequest
 * objects whose URLs get form-encoded query parameters appended, or copies an existing request.
 */
package otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ad.core.AdRequest;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Collections;

import org.junit.Test;

import secret.OtpSecret;

public class OtpGeneratorTest {

    /**
     * Each call builds a fresh generator and replaces its private clock field by reflection with a
     * fixed UTC clock. It then returns the code for the 20-byte ASCII secret.
     */
    private static String codeAt(long epochSeconds) throws Exception {
        OtpGenerator generator = new OtpGenerator();
        // The generator reads the system clock; the test fixes it at the RFC's times.
        Field clock = OtpGenerator.class.getDeclaredField("clock");
        clock.setAccessible(true);
        clock.set(generator, Clock.fixed(Instant.ofEpochSecond(epochSeconds), ZoneOffset.UTC));
        return generator.generateCode(new OtpSecret("12345678901234567890".getBytes(StandardCharsets.US_ASCII))).getValue();
    }

    @Test
    public void totpMatchesRfc6238Sha1Vectors() throws Exception {
        assertEquals("287082", codeAt(59));
        assertEquals("081804", codeAt(1111111109));
        assertEquals("050471", codeAt(1111111111));
        assertEquals("005924", codeAt(1234567890));
        assertEquals("279037", codeAt(2000000000));
        assertEquals("353130", codeAt(20000000000L));
        assertEquals("TOTP(value=287082)", new TotpValue("287082").toString());
    }

    @Test
    public void requestAppendsEncodedQueryParameters() {
        OtpGenerator builder = new OtpGenerator("https://example.test/a?x=1");
        builder.addParam("k", "a b&c");
        builder.addParam("z", "1");
        AdRequest request = builder.toRequest();
        // Parameters follow the existing x=1 in reverse order of addParam, so z comes before k.
        // Values are form-encoded: the space becomes + and & becomes %26.
        assertEquals("https://example.test/a?x=1&z=1&k=a+b%26c", request.url.toString());
        // A request built from a URL string gets method 1 and no body.
        assertEquals(1, request.method);
        assertNull(request.body);

        OtpGenerator plain = new OtpGenerator("https://example.test/b");
        plain.addParam("q", "1");
        // With no query in the URL, the first parameter is joined with ? instead of &.
        assertEquals("https://example.test/b?q=1", plain.toRequest().url.toString());
    }

    @Test
    public void requestCopyKeepsMethodBodyAndHeaders() throws Exception {
        AdRequest original = new AdRequest(new java.net.URL("https://example.test/c"), 2, "{}", Collections.singletonMap("H", "v"));
        AdRequest copy = new OtpGenerator(original).toRequest();
        assertEquals(2, copy.method);
        assertEquals("{}", copy.body);
        assertEquals("v", copy.headers.get("H"));
    }

    @Test(expected = IllegalStateException.class)
    public void malformedUrlIsRefused() {
        // A string with no scheme cannot form a URL, and toRequest reports that as
        // IllegalStateException.
        new OtpGenerator("no-scheme").toRequest();
    }
}

/*
 * Checks how queued events are posted: toJsonArray puts the stored JSON strings between brackets,
 * separated by commas, and gives "[]" for none. buildRequest wraps that body in a request to the
 * given URL with a JSON content type and the SDK user agent.
 */
package log.event;

import static org.junit.Assert.assertEquals;

import ad.core.AdRequest;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

public class LogEventSenderTest {

    @Test
    public void eventsArePostedAsOneJsonArray() {
        String body = LogEventSender.toJsonArray(new LinkedList<>(Arrays.asList("{\"a\":1}", "{\"b\":2}")));
        assertEquals("[{\"a\":1},{\"b\":2}]", body);
        assertEquals("[]", LogEventSender.toJsonArray(new LinkedList<>()));

        // The first argument may be null and a request is still built.
        AdRequest request = LogEventSender.buildRequest(null, "https://logs.example/e", body);
        assertEquals("https://logs.example/e", request.url.toString());
        // The request method is stored as the number 2.
        assertEquals(2, request.method);
        assertEquals(body, request.body);
        assertEquals("application/json", request.headers.get("Content-Type"));
        assertEquals(jp.lorlevik.fluctsdk.internal.DeviceUtils.getUserAgent(), request.headers.get("User-Agent"));
    }
}

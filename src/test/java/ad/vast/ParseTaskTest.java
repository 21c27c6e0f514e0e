/*
 * Runs ParseTask against a local HttpServer and checks what it reports through its callback. Each
 * path serves a different case: a valid VAST document, malformed XML, a 404, and a reply delayed 3
 * seconds. Because results arrive on the main looper, run idles it in a loop until the callback
 * marks itself done. Failures are checked by type code and, for two of them, by exception class.
 */
package ad.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParserException;

import nativead.NativeAdTemplate;

@RunWith(RobolectricTestRunner.class)
public class ParseTaskTest {

    /**
     * A minimal document with an attribute on the root, an Ad id and a CDATA media URL, all read
     * back by the success test.
     */
    private static final String VAST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine><AdSystem>sys</AdSystem>"
            + "<MediaFile type=\"video/mp4\"><![CDATA[https://cdn.example/v.mp4]]></MediaFile>"
            + "</InLine></Ad></VAST>";

    private HttpServer server;
    private String base;

    /** What the task reported: the type and failure, or the document. */
    private static final class Outcome implements ParseCallback {
        /**
         * Boxed so that null shows failedToParse was never called.
         */
        Integer type;
        Throwable failure;
        Document document;
        /**
         * Set by either callback, and the only thing run polls on.
         */
        boolean done;

        @Override
        public void failedToParse(int type, Throwable e) {
            this.type = type;
            this.failure = e;
            done = true;
        }

        @Override
        public void parsedSuccessfully(Document document) {
            this.document = document;
            done = true;
        }
    }

    @Before
    public void serve() throws Exception {
        // Port 0 picks a free port on loopback, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/vast", exchange -> reply(exchange, 200, VAST));
        // The Ad tag is never closed, so the parser fails on the mismatched end tag.
        server.createContext("/broken", exchange -> reply(exchange, 200, "<VAST><Ad></VAST>"));
        server.createContext("/missing", exchange -> reply(exchange, 404, "no"));
        // The 3 second delay outlasts the task's read, which the test expects to end in a
        // SocketTimeoutException.
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, 200, VAST);
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, String body)
            throws java.io.IOException {
        // The byte length, not the character count, is sent as the content length.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        try {
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (java.io.IOException ignored) {
            // the client gave up
        }
    }

    @After
    public void stop() {
        // Stops without waiting, even with a slow handler still sleeping.
        server.stop(0);
    }

    /**
     * Starts one task for the path and waits up to about 10 seconds, 500 rounds of 20 ms, for a
     * report.
     */
    private Outcome run(String path) throws InterruptedException {
        Outcome outcome = new Outcome();
        // The task reads its parameters as a String[].
        new ParseTask(new NativeAdTemplate(), outcome).execute((Object[]) new String[]{base + path});
        // Idling the main looper delivers the callback the task posts there; the sleep lets the
        // background fetch progress.
        for (int i = 0; i < 500 && !outcome.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if neither callback arrived within the wait.
        assertTrue(outcome.done);
        return outcome;
    }

    @Test
    public void parsesTheFetchedDocument() throws Exception {
        Outcome outcome = run("/vast");
        // No type means no failure was reported, so the document below came from
        // parsedSuccessfully.
        assertNull(outcome.type);
        Element root = outcome.document.getDocumentElement();
        assertEquals("VAST", root.getTagName());
        assertEquals("3.0", root.getAttribute("version"));
        // The Ad element is cast to Element to read its attribute; item(0) is the first Ad in
        // document order.
        assertEquals("a1", ((Element) root.getElementsByTagName("Ad").item(0)).getAttribute("id"));
        // The CDATA section comes back as the element's text content, without its markers.
        assertEquals("https://cdn.example/v.mp4",
                root.getElementsByTagName("MediaFile").item(0).getTextContent());
    }

    @Test
    public void mapsFailuresToTimeoutXmlAndOther() throws Exception {
        Outcome slow = run("/slow");
        // Type 1 is reported for the read timeout.
        assertEquals(Integer.valueOf(1), slow.type);
        assertTrue(slow.failure instanceof SocketTimeoutException);

        Outcome broken = run("/broken");
        // Type 2 is reported when the XML fails to parse.
        assertEquals(Integer.valueOf(2), broken.type);
        assertTrue(broken.failure instanceof XmlPullParserException);

        Outcome missing = run("/missing");
        // A 404 falls into type 3; only the code is checked here, not the exception class.
        assertEquals(Integer.valueOf(3), missing.type);
    }
}

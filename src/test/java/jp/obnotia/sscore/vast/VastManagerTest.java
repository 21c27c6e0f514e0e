/*
 * Tests how VastManager resolves VAST wrapper chains against a local JDK HttpServer. The server
 * offers an inline document, a wrapper pointing to it, a wrapper pointing to itself and a 404.
 * parseVastWithChaining reports through a callback, so resolve bridges it to a CompletableFuture
 * and waits up to 20 seconds. After resolution, the manager's queries collect impressions, media
 * files and tracking events across the levels of the chain. The server binds a fresh loopback port
 * before each test; after each test it is stopped and the manager is cleaned up.
 */
package jp.obnotia.sscore.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import jp.obnotia.sscore.type.Result;
import jp.obnotia.sscore.vast.model.Impression;
import jp.obnotia.sscore.vast.model.TrackingEvent;
import jp.obnotia.sscore.vast.model.Vast;
import jp.obnotia.sscore.vast.model.Wrapper;
import jp.obnotia.sscore.vast.parser.Parser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastManagerTest {

    private HttpServer server;
    private String base;
    /**
     * JUnit creates one manager per test instance, and stopServer calls its cleanup after each
     * test.
     */
    private final VastManager manager = new VastManager();

    /**
     * Builds a wrapper whose impression and start-tracking URLs carry the given name, so
     * assertions can tell which level of the chain each URL came from.
     */
    static String wrapper(String name, String next) {
        return "<VAST version=\"4.0\"><Ad><Wrapper><VASTAdTagURI>" + next + "</VASTAdTagURI>"
                + "<Impression>https://t.example/" + name + "</Impression><Creatives><Creative><Linear><TrackingEvents>"
                + "<Tracking event=\"start\">https://t.example/" + name + "-start</Tracking>"
                + "</TrackingEvents></Linear></Creative></Creatives></Wrapper></Ad></VAST>";
    }

    /**
     * The inline document spells its start event "Start", yet a query for "start" returns it, so
     * event names are matched ignoring case.
     */
    static final String INLINE = "<VAST version=\"4.0\"><Ad><InLine><Impression>https://t.example/inline</Impression>"
            + "<Creatives><Creative><Linear><TrackingEvents><Tracking event=\"Start\">https://t.example/inline-start</Tracking>"
            + "<Tracking event=\"complete\">https://t.example/inline-complete</Tracking></TrackingEvents>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\">https://cdn.example/v.mp4</MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the second 0 requests the default backlog.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // base is read from the bound address so the URLs embedded in the wrappers point at the
        // real port.
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        serve("/inline", INLINE);
        serve("/wrapper", wrapper("wrapper", base + "/inline"));
        serve("/loop", wrapper("loop", base + "/loop"));
        // A length of -1 sends the 404 with no response body.
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    private void serve(String path, String body) {
        server.createContext(path, exchange -> {
            final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, which can differ from the character
            // count.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
        manager.cleanup();
    }

    private Result<Vast, VastParserException> resolve(String xml, int maxDepth) throws Exception {
        final CompletableFuture<Result<Vast, VastParserException>> done = new CompletableFuture<>();
        // The manager's callback completes the future, so get blocks until resolution finishes or
        // the timeout passes.
        manager.parseVastWithChaining(xml, null, done::complete, maxDepth);
        return done.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void resolvesWrappersOverHttpAndQueriesTheChain() throws Exception {
        // The chain is root, then /wrapper, then /inline, which means two HTTP loads, well within
        // a depth of 10.
        final Result<Vast, VastParserException> result = resolve(wrapper("root", base + "/wrapper"), 10);
        assertTrue(result.isSuccess());
        final Vast vast = result.data.forced();
        // Each wrapper holds the next parsed document as its chained Vast, so the inline ad sits
        // two levels below the root.
        final Wrapper second = vast.getAds().get(0).getWrapper().getChainedVast().getAds().get(0).getWrapper();
        assertNotNull(second.getChainedVast().getAds().get(0).getInline());
        assertTrue(vast.containsInlineRecursively());

        // Impressions are collected outermost first: root, then wrapper, then inline.
        assertEquals(List.of("https://t.example/root", "https://t.example/wrapper", "https://t.example/inline"),
                manager.getImpressions(vast).stream().map(Impression::getUrl).collect(Collectors.toList()));
        assertEquals("https://cdn.example/v.mp4", manager.getMediaFiles(vast).get(0).getUrl());
        // Tracking events follow the same outermost-first order as impressions.
        assertEquals(List.of("https://t.example/root-start", "https://t.example/wrapper-start", "https://t.example/inline-start"),
                manager.getTrackingEvents(vast, "start").stream().map(TrackingEvent::getUrl).collect(Collectors.toList()));
    }

    @Test
    public void depthLimitLoopsAndFailedLoads() throws Exception {
        // A limit of 1 is too small for the two hops from root to the inline document, and the
        // error matches the inline-not-found-after-max-depth message.
        final Result<Vast, VastParserException> tooDeep = resolve(wrapper("root", base + "/wrapper"), 1);
        assertFalse(tooDeep.isSuccess());
        assertEquals(VastParserException.inlineNotFoundAfterMaxDepth().getMessage(), tooDeep.error.forced().getMessage());

        // The looping wrapper is followed once; its repeat of the same URL is not loaded again.
        final Result<Vast, VastParserException> loop = resolve(wrapper("root", base + "/loop"), 10);
        // The loop still resolves as a success even though no inline ad is ever reached.
        assertTrue(loop.isSuccess());
        final Wrapper looped = loop.data.forced().getAds().get(0).getWrapper().getChainedVast().getAds().get(0).getWrapper();
        assertEquals(base + "/loop", looped.getVastAdTagURI());
        assertNull(looped.getChainedVast());

        final Result<Vast, VastParserException> missing = resolve(wrapper("root", base + "/missing"), 10);
        assertFalse(missing.isSuccess());
        // A failed HTTP load fails the whole resolution, and the status code appears in the
        // message.
        assertTrue(missing.error.forced().getMessage().contains("404"));
    }

    @Test
    public void parsesADocumentFetchedByVastLoader() throws Exception {
        final CompletableFuture<Result<Vast, VastParserException>> fetched = new CompletableFuture<>();
        // The URL form of parse fetches through the given VastLoader and reports through a
        // callback.
        Parser.Companion.parse(new URL(base + "/inline"), new VastLoader(), fetched::complete);
        final Result<Vast, VastParserException> result = fetched.get(20, TimeUnit.SECONDS);
        assertTrue(result.isSuccess());
        assertNotNull(result.data.forced().getAds().get(0).getInline());

        final CompletableFuture<Result<Vast, VastParserException>> failed = new CompletableFuture<>();
        Parser.Companion.parse(new URL(base + "/missing"), new VastLoader(), failed::complete);
        // A 404 from the loader arrives as a failed Result rather than a thrown exception.
        assertFalse(failed.get(20, TimeUnit.SECONDS).isSuccess());
    }
}

/*
 * Checks two trackers against a local HTTP server that queues the URI of each request it receives.
 * VastErrorTracker keeps only the first error code it is given and sends it to an error URL by
 * replacing the [ERRORCODE] placeholder. AdEventTracker2 starting at VIEWED skips an earlier
 * impression, but requests a later completion, each click and an error.
 */
package net.nend.android.y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.nend.android.b0.VastErrorCode;
import net.nend.android.tracking.AdEventTracker2;
import net.nend.android.tracking.AdEventTracker2.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VastErrorTrackerTest {
    private HttpServer server;
    /**
     * The server handler runs on another thread, so a blocking queue lets each assertion wait up
     * to 5 seconds for a request to arrive.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is then put into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = "ok".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void keepsTheFirstCodeAndSendsItToTheErrorUrl() throws Exception {
        VastErrorTracker tracker = new VastErrorTracker();
        tracker.setErrorCode(VastErrorCode.NO_ADS_VAST_RESPONSE);
        // The second code is ignored because a code is already set, as the next assertion shows.
        tracker.setErrorCode(VastErrorCode.MEDIA_FILE_NOT_FOUND);
        assertEquals(VastErrorCode.NO_ADS_VAST_RESPONSE, tracker.getErrorCode());

        Context context = RuntimeEnvironment.getApplication();
        VastErrorTracker.sendError(context, base + "/vast/error?code=[ERRORCODE]", tracker.getErrorCode());
        // The placeholder is replaced by 303, the value sent for NO_ADS_VAST_RESPONSE.
        assertEquals("/vast/error?code=303", requests.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void tracksOnlyLaterStatesAndRepeatedClicks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdEventTracker2 tracker = new AdEventTracker2(State.VIEWED);
        // IMPRESSION comes before the starting state VIEWED and is never requested, as the first
        // polled request and the final empty queue show.
        tracker.track(context, base + "/impression", State.IMPRESSION);
        tracker.track(context, base + "/complete", State.COMPLETED);
        tracker.track(context, base + "/click", State.CLICKED);
        tracker.track(context, base + "/click", State.CLICKED);
        // The ERROR request is sent, but the state stays at CLICKED, as the assertion below shows.
        tracker.track(context, base + "/error", State.ERROR);

        assertEquals(State.CLICKED, tracker.getState());
        assertTrue(tracker.hasViewed());
        assertEquals("/complete", requests.poll(5, TimeUnit.SECONDS));
        assertEquals("/click", requests.poll(5, TimeUnit.SECONDS));
        assertEquals("/click", requests.poll(5, TimeUnit.SECONDS));
        assertEquals("/error", requests.poll(5, TimeUnit.SECONDS));
        // After the four expected requests nothing else is queued, so the impression was never
        // sent.
        assertEquals(0, requests.size());
    }
}

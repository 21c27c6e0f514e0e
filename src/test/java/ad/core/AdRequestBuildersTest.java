/*
 * Checks the ad request builders and the request task inside a Robolectric application. The first
 * two tests inspect only the URL a builder produces, decoding its query into a map. The third
 * starts a JDK HttpServer on a loopback port, runs two real tasks against it, and pumps the main
 * looper until their listener callbacks arrive. Screen values are compared with the emulated
 * DisplayMetrics rather than fixed numbers.
 */
package ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikViewBinder;
import jp.lorlevik.fluctsdk.MaxAdContentRating;
import jp.lorlevik.fluctsdk.shared.MediaId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestBuildersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MediaId mediaId = new MediaId("1000", "2000");

    /**
     * Turns the query string into a name-to-value map; a repeated name keeps its last value.
     */
    private static Map<String, String> query(URL url) {
        Map<String, String> params = new HashMap<>();
        for (String pair : url.getQuery().split("&")) {
            int eq = pair.indexOf('=');
            // Splits each pair at its first '=' only, so the value may itself contain '='. The
            // value is URL-decoded once, which turns '+' into a space and %XX escapes into
            // characters.
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    @Test
    public void variantsPickTheirEndpoints() {
        // Kinds 0 and 1 use the header-bidding path and kinds 2 and 3 the plain path, each in the
        // rv and vi forms.
        assertEquals("https://sh.adingo.jp/sdk/hb/a/rv/", new VariantAdRequestBuilder(0).endpoint());
        assertEquals("https://sh.adingo.jp/sdk/hb/a/vi/", new VariantAdRequestBuilder(1).endpoint());
        assertEquals("https://sh.adingo.jp/sdk/a/rv/", new VariantAdRequestBuilder(2).endpoint());
        assertEquals("https://sh.adingo.jp/sdk/a/vi/", new VariantAdRequestBuilder(3).endpoint());
        // A kind outside 0 to 2, as -1 shows, ends on the same endpoint as kind 3.
        assertEquals("https://sh.adingo.jp/sdk/a/vi/", new VariantAdRequestBuilder(-1).endpoint());
    }

    @Test
    public void requestCarriesScreenDeviceAndTargeting() {
        // Sets every targeting field the builder reads, so that each can be matched in the query
        // below.
        LorlevikAdRequestTargeting targeting = new LorlevikAdRequestTargeting();
        targeting.setYOB("1990");
        targeting.setGender(LorlevikAdRequestTargeting.LorlevikGender.FEMALE);
        targeting.setPublisherProvidedId("pp-1");
        targeting.addCustomKeyValue("k", "v w");
        AdServerRequestTask task = new VariantAdRequestBuilder(2).buildRequest(context, mediaId, targeting);

        URL url = task.request.url;
        // Compares only the part before '?', because the query's order and contents are checked
        // one parameter at a time.
        assertEquals("https://sh.adingo.jp/sdk/a/rv/", url.toString().substring(0, url.toString().indexOf('?')));
        Map<String, String> params = query(url);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        assertEquals("3,6", params.get("protocols"));
        assertEquals(String.valueOf(dm.widthPixels), params.get("devicew"));
        // h is the screen height in dp, rounded, while devicew is the width in raw pixels: 1920 px
        // at density 3.0 gives h = 640.
        assertEquals(String.valueOf(Math.round(dm.heightPixels / dm.density)), params.get("h"));
        assertEquals("1000", params.get("G"));
        assertEquals("2000", params.get("u"));
        assertEquals("Android", params.get("os"));
        assertEquals(context.getPackageName(), params.get("bundle"));
        assertEquals("video/mp4,video/3gpp,video/webm", params.get("mimes"));
        assertEquals("1990", params.get("yob"));
        assertEquals("F", params.get("gender"));
        assertEquals("pp-1", params.get("ppid"));
        // The space in "v w" still arrives as '+' after one decode, so the custom pair is
        // form-encoded once before it is placed in the query.
        assertEquals("k=v+w", params.get("kv"));
        assertEquals("false", params.get("child"));
        // Without child-directed configs the request carries child=false and no content rating.
        assertFalse(params.containsKey("rate"));
        // No OM SDK in the app: no api parameter.
        assertFalse(params.containsKey("api"));
        // A request that is not child-directed still fetches the advertising info.
        assertFalse(task.skipAdvertisingInfo);
    }

    @Test
    public void childDirectedRequestsDropPersonalData() {
        LorlevikAdRequestTargeting targeting = new LorlevikAdRequestTargeting();
        targeting.setYOB("2015");
        // Marks the request as child-directed with rating G, which changes both the parameters
        // sent and whether the advertising info is read.
        targeting.setChildDirectedConfigs(new ChildDirectedConfigs(true, false, MaxAdContentRating.G));
        LorlevikViewBinder binder = new LorlevikViewBinder.Builder(1)
                .element(LorlevikViewBinder.Element.TITLE, 2)
                .element(LorlevikViewBinder.Element.ICON, 3)
                .build();
        // The binder lists only the title and icon, so only those elements should be asked for.
        AdServerRequestTask task = NativeAdRequestBuilder.createNativeTask(context, mediaId, binder, targeting);

        assertTrue(task.request.url.toString().startsWith("https://sb.adingo.jp/sdk/a/ncr/v1?"));
        Map<String, String> params = query(task.request.url);
        // Native requests send protocols 7, unlike the "3,6" of the video variants.
        assertEquals("7", params.get("protocols"));
        assertEquals("true", params.get("e_title"));
        assertEquals("true", params.get("e_icon"));
        // An element the binder does not name is still sent, with false.
        assertEquals("false", params.get("e_description"));
        assertEquals("true", params.get("child"));
        assertEquals("G", params.get("rate"));
        // The year of birth set above is dropped for a child-directed request.
        assertFalse(params.containsKey("yob"));
        // A child-directed request skips the advertising info.
        assertTrue(task.skipAdvertisingInfo);
    }

    @Test
    public void taskSendsTheRequestAndReportsByStatus() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local;
        // base reads the chosen port back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getQuery() + " | " + exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = "{\"ads\":[]}".getBytes(StandardCharsets.UTF_8);
            // Only /ok answers 200 with the JSON body; every other path gets 204.
            int status = exchange.getRequestURI().getPath().equals("/ok") ? 200 : 204;
            // A length of -1 tells HttpServer that no body follows, which a 204 requires.
            exchange.sendResponseHeaders(status, status == 204 ? -1 : body.length);
            if (status == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try {
            List<Object> results = new ArrayList<>();
            AdRequestListener listener = new AdRequestListener() {
                @Override
                public void onSuccess(HttpResponse response, AdvertisingInfoHolder info) {
                    results.add(response.statusCode + " " + response.body);
                    results.add(info.advertisingInfo);
                }

                @Override
                public void onError(HttpResponse response, Exception exception, AdvertisingInfoHolder info) {
                    results.add("error " + response.statusCode + " " + exception);
                }
            };

            // Both tasks are built by the same factory and differ only in path, so any difference
            // in outcome comes from the status code.
            AdServerRequestTask ok = AdRequestFactory.createTask(context,
                    new AdRequest(new URL(base + "/ok"), 1, null, new HashMap<>()), mediaId, null);
            // The listener is set before execute so that no callback can be missed.
            ok.listener = listener;
            ok.execute();
            AdServerRequestTask empty = AdRequestFactory.createTask(context,
                    new AdRequest(new URL(base + "/empty"), 1, null, new HashMap<>()), mediaId, null);
            empty.listener = listener;
            empty.execute();
            // Callbacks are posted to the main looper, which Robolectric runs only when idled; the
            // sleep gives the network work time. The loop gives up after about 5 seconds, 250
            // rounds of 20 ms.
            for (int i = 0; i < 250 && results.size() < 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // The ok task adds two entries, body then info, and the empty one adds one, so three
            // means both have reported.
            assertEquals(3, results.size());
            assertTrue(results.contains("200 {\"ads\":[]}"));
            // A 204 with no body goes to onError with a null exception, so the status code alone
            // decides the failure.
            assertTrue(results.contains("error 204 null"));
            // The info sits right after the success string because onSuccess adds them in that
            // order; the two tasks may finish in either order, hence indexOf.
            jp.lorlevik.fluctsdk.shared.AdvertisingInfo info =
                    (jp.lorlevik.fluctsdk.shared.AdvertisingInfo) results.get(results.indexOf("200 {\"ads\":[]}") + 1);
            assertNotNull(info);
            // The advertising id goes out as ifa and the user agent as a header.
            String first = seen.get(0);
            // The query is passed as the assertion message so a failure shows what was sent.
            assertTrue(first, first.contains("ifa=" + info.getAdvertisingId()));
            assertTrue(first, first.contains("lmt="));
            // A missing User-Agent header would have been recorded as "| null".
            assertFalse(first, first.endsWith("| null"));
        } finally {
            // stop(0) closes the server at once, even after a failed assertion.
            server.stop(0);
        }
    }
}

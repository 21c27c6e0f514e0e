/*
 * Runs the log send task against a local HTTP server that records each request path and body,
 * answering 503 on /busy and 200 elsewhere. Queued events are grouped by endpoint and each group
 * is posted as one JSON array. Rows whose request got a 200 are deleted, and the row for the
 * endpoint that answered 503 stays queued. The finish callback fires once per run.
 */
package log.event;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogEventSendTaskTest {
    private HttpServer server;
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url() reads the chosen port back from the
        // server.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                // The path is stored together with the body, so each assertion checks both where a
                // batch went and what it held.
                bodies.add(exchange.getRequestURI().getPath() + " " + out.toString(StandardCharsets.UTF_8.name()));
            }
            // A length of -1 tells HttpServer that the response has no body. Only the /busy path
            // gets a 503.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/busy") ? 503 : 200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    private static void store(SQLiteDatabase db, String endpoint, String json) {
        ContentValues row = new ContentValues();
        row.put("endpoint", endpoint);
        row.put("log_event", json);
        db.insertOrThrow("log_events", null, row);
    }

    @Test
    public void sentEventsAreDeletedAndABusyEndpointKeepsItsEvents() {
        LogEventDatabaseHelper helper = new LogEventDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        store(db, url("/ok"), "{\"a\":1}");
        // The /busy row sits between the two /ok rows, so the expected bodies show that grouping
        // is by endpoint, not by adjacent rows.
        store(db, url("/busy"), "{\"c\":3}");
        store(db, url("/ok"), "{\"b\":2}");
        db.close();

        LogEventStore store = new LogEventStore(new LogEventDatabase(helper, 11));
        LogEventSendTask task = new LogEventSendTask(RuntimeEnvironment.getApplication(), store);
        int[] finished = new int[1];
        task.finishCallback = () -> finished[0]++;
        // doInBackground is called directly on the test thread, so the whole send finishes before
        // the assertions run.
        task.doInBackground(new Object[0]);

        assertEquals(2, bodies.size());
        // Both /ok events go out in one POST, in the order they were inserted.
        assertEquals("/ok [{\"a\":1},{\"b\":2}]", bodies.get(0));
        // The busy endpoint still receives its own request. Its 503 answer only decides whether
        // its row is deleted.
        assertEquals("/busy [{\"c\":3}]", bodies.get(1));
        assertEquals(1, finished[0]);
        SQLiteDatabase after = helper.getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(after, "log_events"));
        // The single remaining row is the one whose endpoint answered 503.
        assertEquals(1, DatabaseUtils.queryNumEntries(after, "log_events", "endpoint = ?", new String[]{url("/busy")}));
        helper.close();
    }
}

/*
 * Checks SSCoreHttpResponse's three body readers: raw bytes, a JSON object and UTF-8 text. The
 * response is built from either an InputStream or a String body. The readers are called several
 * times on one response, so a stream body must stay readable after the first read.
 */
package jp.obnotia.sscore.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;

public class SSCoreHttpResponseTest {

    @Test
    public void bodyIsReadAsBytesJsonAndText() throws Exception {
        // The body holds non-ASCII text, so the string and JSON readers must decode it as UTF-8.
        final byte[] body = "{\"ads\":[1],\"name\":\"広告\"}".getBytes(StandardCharsets.UTF_8);
        final SSCoreHttpResponse response = new SSCoreHttpResponse(200, Collections.emptyMap(), new ByteArrayInputStream(body));
        final byte[] data = response.readData().unwrap();
        assertArrayEquals(body, data);
        // Changing the returned array does not affect the next readData result, so each call hands
        // out its own copy.
        data[0] = 'x';
        assertArrayEquals(body, response.readData().unwrap());
        assertEquals("広告", response.readJson().unwrap().getString("name"));
        assertEquals(1, response.readJson().unwrap().getJSONArray("ads").getInt(0));
        assertEquals("{\"ads\":[1],\"name\":\"広告\"}", response.readString().unwrap());
    }

    @Test
    public void missingOrNonObjectBodiesGiveEmptyResults() throws Exception {
        // The cast selects the InputStream constructor over the String one when the body is null.
        final SSCoreHttpResponse noBody = new SSCoreHttpResponse(204, Collections.emptyMap(), (InputStream) null);
        assertTrue(noBody.readData().isEmpty());
        assertTrue(noBody.readJson().isEmpty());
        assertTrue(noBody.readString().isEmpty());

        // An empty String body is valid text but not a JSON object.
        final SSCoreHttpResponse empty = new SSCoreHttpResponse(200, Collections.emptyMap(), "");
        assertTrue(empty.readJson().isEmpty());
        assertEquals("", empty.readString().forced());

        final SSCoreHttpResponse array = new SSCoreHttpResponse(200, Collections.emptyMap(), "[1, 2]");
        // readJson gives empty for a top-level array, while readString still returns the text
        // unchanged.
        assertTrue(array.readJson().isEmpty());
        assertEquals("[1, 2]", array.readString().forced());
    }
}

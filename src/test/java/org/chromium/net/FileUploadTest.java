/*
 * Runs FileUploadDataProvider over a 10-byte temporary file and logs the sink callbacks in calls.
 * The steps are one read into a 4-byte buffer, a refused read into that now full buffer, a rewind,
 * and a read of the whole file.
 */
package org.chromium.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.delegates.TaggedDelegate;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;

public class FileUploadTest {

    @Test
    public void fileIsUploadedInChunksAndRewound() throws Exception {
        File file = File.createTempFile("upload", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), "0123456789".getBytes("US-ASCII"));
        StringBuilder calls = new StringBuilder();
        UploadDataSink sink = new UploadDataSink() {
            @Override
            public void onReadSucceeded(boolean finalChunk) {
                calls.append("read ").append(finalChunk).append(';');
            }

            @Override
            public void onRewindSucceeded() {
                calls.append("rewind;");
            }
        };
        FileUploadDataProvider provider = new FileUploadDataProvider(new TaggedDelegate(file, 14));

        assertEquals(10, provider.getLength());
        ByteBuffer chunk = ByteBuffer.allocate(4);
        provider.read(sink, chunk);
        assertEquals("0123", new String(chunk.array(), "US-ASCII"));
        // chunk has no room left after the first read, so reading into it again throws
        // IllegalStateException and reports nothing to the sink.
        assertThrows(IllegalStateException.class, () -> provider.read(sink, chunk));
        provider.rewind(sink);
        ByteBuffer all = ByteBuffer.allocate(16);
        provider.read(sink, all);
        // After the rewind the read starts again at byte 0, and all ten bytes land in the 16-byte
        // buffer.
        assertEquals(10, all.position());
        provider.close();
        // Both successful reads report finalChunk false, including the one that reaches the file's
        // end.
        assertEquals("read false;rewind;read false;", calls.toString());
    }
}

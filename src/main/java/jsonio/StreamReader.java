package jsonio;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Reads a stream's text in a charset, through a buffer taken from the shared pool.
 */
public final class StreamReader {
    public final InputStream stream;
    public final Charset charset;
    public final ByteBuffer buffer;

    public StreamReader(InputStream stream, Charset charset) {
        this.stream = stream;
        this.charset = charset;
        this.buffer = ByteBuffer.wrap(Pools.bytes.take());
    }
}

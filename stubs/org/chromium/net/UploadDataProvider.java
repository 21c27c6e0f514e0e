// Stand-in for Cronet's UploadDataProvider (cronet-api is served only as an AAR, which Maven can't put on the compile class path here): the body of an upload, read in chunks.
package org.chromium.net;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class UploadDataProvider implements Closeable {
    public abstract long getLength() throws IOException;

    public abstract void read(UploadDataSink sink, ByteBuffer byteBuffer) throws IOException;

    public abstract void rewind(UploadDataSink sink) throws IOException;

    @Override
    public void close() throws IOException {
    }
}

/*
 * Feeds an upload body to Cronet from a file channel that the delegate opens on first use.
 * getLength, read and rewind each obtain the channel through getChannel. getChannel uses
 * double-checked locking, so threads racing on the first call open it only once. close acts only
 * on a channel that was actually opened and leaves the field set afterwards.
 */
package org.chromium.net;

import app.delegates.TaggedDelegate;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileUploadDataProvider extends UploadDataProvider {
    /**
     * Guards only the first opening of the channel; later reads of the field take no lock.
     */
    public final Object lock = new Object();
    /**
     * Volatile so the unlocked null check in getChannel() sees a channel published by another thread.
     */
    public volatile FileChannel channel;
    public final TaggedDelegate delegate;

    public FileUploadDataProvider(TaggedDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void close() throws IOException {
        FileChannel channel = this.channel;
        if (channel != null) {
            channel.close();
        }
    }

    @Override
    public final long getLength() throws IOException {
        return getChannel().size();
    }

    // Opens the channel lazily, at most once.
    public final FileChannel getChannel() throws IOException {
        if (this.channel == null) {
            synchronized (this.lock) {
                if (this.channel == null) {
                    this.channel = this.delegate.openChannel();
                }
            }
        }
        return this.channel;
    }

    @Override
    public final void read(UploadDataSink sink, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer.hasRemaining()) {
            FileChannel channel = getChannel();
            int i = 0;
            // Keep reading until some bytes arrive or the end of the file is reached.
            while (i == 0) {
                int read = channel.read(byteBuffer);
                if (read == -1) {
                    // A return of -1 means end of file; success is still reported even though
                    // nothing was added to the buffer.
                    break;
                }
                i += read;
            }
            // The false argument is the final-chunk flag.
            sink.onReadSucceeded(false);
            return;
        }
        // The caller must hand over a buffer with space left; a full buffer is rejected before any
        // file access.
        throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
    }

    @Override
    public final void rewind(UploadDataSink sink) throws IOException {
        // Moving the position back to 0 makes the next read start again from the first byte.
        getChannel().position(0L);
        sink.onRewindSucceeded();
    }
}

// Stands in for Play Games' SnapshotContents: a saved game's bytes, readable and writable until closed.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public final class SnapshotContents {
    private byte[] data;
    private boolean closed;

    public SnapshotContents(byte[] data) {
        this.data = data;
    }

    public byte[] readFully() throws IOException {
        if (closed) {
            throw new IOException("Snapshot contents are closed.");
        }
        return data.clone();
    }

    public boolean writeBytes(byte[] content) {
        if (closed) {
            return false;
        }
        data = content.clone();
        return true;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}

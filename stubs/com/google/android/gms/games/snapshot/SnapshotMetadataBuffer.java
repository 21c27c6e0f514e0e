// Stands in for Play Games' SnapshotMetadataBuffer: the saved games a load listed.
package com.google.android.gms.games.snapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SnapshotMetadataBuffer implements Iterable<SnapshotMetadata> {
    private final List<SnapshotMetadata> items;
    private boolean closed;

    public SnapshotMetadataBuffer(List<SnapshotMetadata> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public Iterator<SnapshotMetadata> iterator() {
        // Still yields items after close(); Play's closed buffers yield none.
        return items.iterator();
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}

// Stands in for Play Games' saved-games client, over the saved games PlayGames holds: an opened snapshot is a copy, and only a commit writes it back.
package com.google.android.gms.games;

import android.os.Build;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SnapshotsClient {
    SnapshotsClient() {
    }

    public Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload) {
        if (PlayGames.signedInPlayer == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        List<SnapshotMetadata> listed = new ArrayList<>();
        for (Snapshot snapshot : PlayGames.savedGames.values()) {
            listed.add(snapshot.getMetadata());
        }
        return Tasks.forResult(new AnnotatedData<>(new SnapshotMetadataBuffer(listed)));
    }

    /**
     * The conflict policy is ignored, and a conflict is never reported, unlike the real client,
     * which can hand back a conflict for the caller to resolve.
     */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        if (PlayGames.signedInPlayer == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        Snapshot snapshot = PlayGames.savedGames.get(name);
        if (snapshot == null && !createIfNotFound) {
            return Tasks.forException(new IllegalStateException("No saved game " + name + "."));
        }
        try {
            return Tasks.forResult(new DataOrConflict<>(snapshot == null
                    ? new Snapshot(new SnapshotMetadata(name, null, 0), new SnapshotContents(new byte[0]))
                    : copy(snapshot, snapshot.getMetadata())));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Saves the snapshot's contents under its name, as written from this device now. */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        // The metadata change is ignored here, so a description or played time that the real
        // client would store is dropped.
        SnapshotMetadata metadata = new SnapshotMetadata(snapshot.getMetadata().getUniqueName(), Build.MODEL,
                System.currentTimeMillis());
        try {
            PlayGames.savedGames.put(metadata.getUniqueName(), copy(snapshot, metadata));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        snapshot.getSnapshotContents().close();
        return Tasks.forResult(metadata);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        snapshot.getSnapshotContents().close();
        return Tasks.forResult(null);
    }

    private static Snapshot copy(Snapshot snapshot, SnapshotMetadata metadata) throws IOException {
        return new Snapshot(metadata, new SnapshotContents(snapshot.getSnapshotContents().readFully()));
    }

    public static final class DataOrConflict<T> {
        private final T data;

        public DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}

// Stands in for Play Games' saved-games client, over the saved games PlayGames holds.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SnapshotsClient {
    SnapshotsClient() {
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        if (PlayGames.signedInPlayer == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        Snapshot snapshot = PlayGames.savedGames.get(name);
        if (snapshot == null && !createIfNotFound) {
            return Tasks.forException(new IllegalStateException("No saved game " + name + "."));
        }
        if (snapshot == null) {
            snapshot = new Snapshot(new SnapshotMetadata(name, null, System.currentTimeMillis()),
                    new SnapshotContents(new byte[0]));
            PlayGames.savedGames.put(name, snapshot);
        }
        return Tasks.forResult(new DataOrConflict<>(snapshot));
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        snapshot.getSnapshotContents().close();
        return Tasks.forResult(null);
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

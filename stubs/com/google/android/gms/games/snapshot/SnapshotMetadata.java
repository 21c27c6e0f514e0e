// Stands in for Play Games' SnapshotMetadata: a saved game's name, the device that saved it and when.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadata {
    private final String uniqueName;
    private final String deviceName;
    private final long lastModifiedTimestamp;

    public SnapshotMetadata(String uniqueName, String deviceName, long lastModifiedTimestamp) {
        this.uniqueName = uniqueName;
        this.deviceName = deviceName;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}

package jp.lorlevik.fluctsdk.shared;

import androidx.annotation.NonNull;

/**
 * The device's advertising id and whether the user limited ad tracking.
 */
public final class AdvertisingInfo {

    @NonNull
    public final String advertisingId;
    public final boolean lmt;

    public AdvertisingInfo(@NonNull String advertisingId, boolean lmt) {
        this.advertisingId = advertisingId;
        this.lmt = lmt;
    }

    @NonNull
    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean isLmt() {
        return lmt;
    }
}

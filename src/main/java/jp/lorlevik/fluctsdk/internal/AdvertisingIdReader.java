package jp.lorlevik.fluctsdk.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;

/**
 * Reads the device's advertising id from Google Play services. The call blocks, so it runs on a
 * worker thread.
 */
public final class AdvertisingIdReader {

    @NonNull
    @WorkerThread
    public AdvertisingInfo read(@NonNull Context context) {
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return new AdvertisingInfo(info.getId(), info.isLimitAdTrackingEnabled());
    }
}

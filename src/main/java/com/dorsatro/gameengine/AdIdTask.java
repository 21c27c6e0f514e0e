/*
 * Runs one of two background jobs, picked by mode. Mode 0 makes a static call with two fixed
 * strings. Any other mode fetches the advertising ID info and stores it in AdvertisingIdProvider's
 * static field.
 */
package com.dorsatro.gameengine;

import android.content.Context;

import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdIdTask implements Runnable {
    public final int mode;

    public AdIdTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> com.facebook.imagepipeline.nativecode.b_2.n("prime", "cache");
            default -> {
                try {
                    Context context = SmartApplication.getInstance();

                    // Every exception is swallowed, so a failed lookup leaves advertisingInfo
                    // holding whatever it held before, possibly null.
                    AdvertisingIdProvider.advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (Exception ignored) {
                }
            }
        }
    }
}

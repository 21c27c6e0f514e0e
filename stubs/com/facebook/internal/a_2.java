// Stands in for the Facebook SDK's attribution identifiers: the advertising id, from the advertising-id service stand-in.
package com.facebook.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class a_2 {
    public final String androidAdvertiserId;

    a_2(String androidAdvertiserId) {
        this.androidAdvertiserId = androidAdvertiserId;
    }

    public static a_2 a(Context context) {
        return new a_2(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }
}

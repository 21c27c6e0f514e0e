package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.NonNull;

/**
 * The creative APIs the SDK supports, numbered as in the OpenRTB API frameworks list; the ad
 * request sends that number in its "api" parameter.
 */
public enum ApiFramework {
    MRAID2(5),
    MRAID3(6),
    OMID1(7);

    public final int value;

    ApiFramework(int value) {
        this.value = value;
    }

    @NonNull
    public static String paramValue(@NonNull ApiFramework api) {
        return String.valueOf(api.value);
    }
}

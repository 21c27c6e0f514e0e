// Stand-in for nend's VAST URL builder (net.nend.android.vast): replaces the VAST macros "[NAME]" in tracking URLs.
package net.nend.android.vast;

import android.net.Uri;

import java.util.Random;

public final class VastUrlBuilder {
    private static final Random random = new Random();

    public enum EventType {
        TIMESPENTVIEWING
    }

    /** Fills the standard [CACHEBUSTING] macro with a random eight-digit number. */
    public static String buildUrl(String url) {
        return fill(url, "CACHEBUSTING", Integer.toString(10000000 + random.nextInt(90000000)));
    }

    public static String buildUrl(EventType type, String url, String value) {
        return buildUrl(fill(url, type.name(), value));
    }

    public static String fill(String url, String macro, String value) {
        return url.replace("[" + macro + "]", Uri.encode(value));
    }
}

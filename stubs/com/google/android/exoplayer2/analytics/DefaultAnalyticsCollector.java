// Stand-in for ExoPlayer 2's DefaultAnalyticsCollector: the event u.java hands a listener; there is no player behind it here.
package com.google.android.exoplayer2.analytics;

public final class DefaultAnalyticsCollector {
    public static void N(AnalyticsListener.EventTime eventTime, Object value, long time, AnalyticsListener listener) {
    }
}

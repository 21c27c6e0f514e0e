// Stand-in for ExoPlayer 2's DefaultAnalyticsCollector: the events u.java and v_2.java hand a listener; there is no player behind them here.
package com.google.android.exoplayer2.analytics;

public final class DefaultAnalyticsCollector {
    public static void N(AnalyticsListener.EventTime eventTime, Object value, long time, AnalyticsListener listener) {
    }

    public static void J(AnalyticsListener.EventTime eventTime, int first, int second, AnalyticsListener listener) {
    }
}

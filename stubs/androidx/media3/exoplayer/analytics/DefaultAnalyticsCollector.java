// Stand-in for media3's DefaultAnalyticsCollector: the events u.java and v_2.java hand a listener; there is no player behind them here.
package androidx.media3.exoplayer.analytics;

public final class DefaultAnalyticsCollector {
    public static void u(AnalyticsListener.EventTime eventTime, Object value, long time, AnalyticsListener listener) {
    }

    public static void b0(AnalyticsListener.EventTime eventTime, int first, int second, AnalyticsListener listener) {
    }
}

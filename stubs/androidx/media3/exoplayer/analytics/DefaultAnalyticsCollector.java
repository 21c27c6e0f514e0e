// Stand-in for media3's DefaultAnalyticsCollector: the event u.java hands a listener; there is no player behind it here.
package androidx.media3.exoplayer.analytics;

public final class DefaultAnalyticsCollector {
    public static void u(AnalyticsListener.EventTime eventTime, Object value, long time, AnalyticsListener listener) {
    }
}

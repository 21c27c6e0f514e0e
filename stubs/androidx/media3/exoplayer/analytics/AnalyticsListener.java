// Stand-in for media3's AnalyticsListener and the EventTime its events carry.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}

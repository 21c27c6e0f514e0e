// Stand-in for ExoPlayer 2's AnalyticsListener and the EventTime its events carry.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}

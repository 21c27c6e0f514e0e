// Stand-in for ExoPlayer 2's BandwidthMeter: its listeners' dispatcher, with no bandwidth measured here.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    interface EventListener {
        final class EventDispatcher {
            public static void a(a_2 listener, int elapsedMs, long bytes, long bitrate) {
            }
        }
    }
}

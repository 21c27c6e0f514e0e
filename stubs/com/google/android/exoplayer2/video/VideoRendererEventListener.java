// Stand-in for ExoPlayer 2's VideoRendererEventListener: its dispatcher, with no listener to tell.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
    final class EventDispatcher {
        public static void h(EventDispatcher dispatcher, String name, long first, long second) {
        }
    }
}

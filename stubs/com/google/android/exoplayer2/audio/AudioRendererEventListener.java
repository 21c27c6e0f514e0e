// Stand-in for ExoPlayer's AudioRendererEventListener: its dispatcher, with no listener to tell.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
    final class EventDispatcher {
        /** Tells the listener which audio decoder was released. */
        public static void c(EventDispatcher dispatcher, String decoderName) {
        }

        /** Tells the listener that skipping silence was switched on or off. */
        public static void g(EventDispatcher dispatcher, boolean skipSilenceEnabled) {
        }
    }
}

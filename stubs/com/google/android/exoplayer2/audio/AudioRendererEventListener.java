// Stand-in for ExoPlayer's AudioRendererEventListener: its dispatcher, with no listener to tell.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
    final class EventDispatcher {
        public static void a(EventDispatcher dispatcher, long value) {
        }

        /** Tells the listener which audio decoder was released. */
        public static void c(EventDispatcher dispatcher, String decoderName) {
        }

        public static void f(EventDispatcher dispatcher, int value, long first, long second) {
        }

        /** Tells the listener that skipping silence was switched on or off. */
        public static void g(EventDispatcher dispatcher, boolean skipSilenceEnabled) {
        }

        public static void j(EventDispatcher dispatcher, String name, long first, long second) {
        }
    }
}

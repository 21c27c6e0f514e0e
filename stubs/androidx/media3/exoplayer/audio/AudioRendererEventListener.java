// Stand-in for media3's AudioRendererEventListener: its dispatcher, with no listener to tell.
package androidx.media3.exoplayer.audio;

public interface AudioRendererEventListener {
    /**
     * Every dispatcher hand-off here has an empty body, so no audio event reaches a listener,
     * where media3's EventDispatcher delivers each event to its listener.
     */
    final class EventDispatcher {
        /** Tells the listener that skipping silence was switched on or off. */
        public static void a(EventDispatcher dispatcher, boolean skipSilenceEnabled) {
        }

        public static void b(EventDispatcher dispatcher, int value, long first, long second) {
        }

        public static void c(EventDispatcher dispatcher, androidx.media3.exoplayer.DecoderCounters counters) {
        }

        public static void d(EventDispatcher dispatcher, androidx.media3.exoplayer.DecoderCounters counters) {
        }

        public static void e(EventDispatcher dispatcher, long value) {
        }

        public static void f(EventDispatcher dispatcher, AudioSink.AudioTrackConfig config) {
        }

        public static void g(EventDispatcher dispatcher, Exception error) {
        }

        public static void i(EventDispatcher dispatcher, AudioSink.AudioTrackConfig config) {
        }

        public static void j(EventDispatcher dispatcher, Exception error) {
        }

        public static void k(EventDispatcher dispatcher, String name, long first, long second) {
        }
    }
}

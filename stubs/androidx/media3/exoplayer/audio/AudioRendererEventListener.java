// Stand-in for media3's AudioRendererEventListener: its dispatcher, with no listener to tell.
package androidx.media3.exoplayer.audio;

public interface AudioRendererEventListener {
    final class EventDispatcher {
        /** Tells the listener that skipping silence was switched on or off. */
        public static void a(EventDispatcher dispatcher, boolean skipSilenceEnabled) {
        }
    }
}

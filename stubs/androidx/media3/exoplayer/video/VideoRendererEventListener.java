// Stand-in for media3's VideoRendererEventListener: its dispatcher, with no listener to tell.
package androidx.media3.exoplayer.video;

public interface VideoRendererEventListener {
    final class EventDispatcher {
        public static void a(EventDispatcher dispatcher, String name, long first, long second) {
        }
    }
}

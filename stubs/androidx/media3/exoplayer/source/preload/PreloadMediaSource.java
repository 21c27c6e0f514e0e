// Stand-in for media3's PreloadMediaSource; there is no media to preload here.
package androidx.media3.exoplayer.source.preload;

public final class PreloadMediaSource {
    public static void d(PreloadMediaSource source, long positionUs) {
    }
}

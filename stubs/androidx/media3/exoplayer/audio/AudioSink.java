// Stand-in for media3's AudioSink, as far as its track configuration; there is no audio output here.
package androidx.media3.exoplayer.audio;

public interface AudioSink {
    final class AudioTrackConfig {
    }
}

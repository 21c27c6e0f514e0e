// Stand-in for media3's DecoderCounters; there is no decoder behind it here.
package androidx.media3.exoplayer;

public final class DecoderCounters {
}

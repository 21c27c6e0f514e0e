/*
 * Mutable per-stream tallies of chunks, key frames and bytes, all starting at zero.
 */
package media.avi.index;

public final class AviStreamCounters {
    public int chunkCount;
    public int keyFrameCount;
    public int totalBytes;
}

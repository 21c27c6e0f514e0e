/*
 * Holds one AVI stream's chunk index and answers seek queries from it. The constructor derives the
 * stream's chunk ids from its index and type. findSeekPoints turns a time into a chunk number,
 * finds the entry at or below it in sizes, and returns that point alone on an exact match, or
 * otherwise together with the following point when that index lies within the arrays.
 */
package media.avi.index;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class AviChunkIndex {

    public final TrackOutput output;

    public final int fourccBase;
    public final int fourccCompressed;
    public final int timescale;
    public final long duration;
    public int chunkTotal;
    public long[] offsets;
    public int[] sizes;
    public int streamIndex;
    public int frameCount;
    public int sizeIndex;
    public int writeCursor;

    public AviChunkIndex(int index, int streamType, long duration, int timescale,
            TrackOutput output) {
        Assertions.checkArgument(streamType == 1 || streamType == 2);

        this.duration = duration;
        this.timescale = timescale;
        this.output = output;
        final int idccStreamType = streamType == 2 ? 1667497984 : 1651965952;
        // Makes two ASCII digit characters from the index, with the tens in the low byte and the
        // units in the next byte. For example, index 3 gives 48 | (51 << 8) = 13104.
        final int idMark = (index / 10) + 48 | (((index % 10) + 48) << 8);
        this.fourccBase = idMark | idccStreamType;
        this.fourccCompressed = streamType == 2 ? idMark | 1650720768 : -1;

        this.offsets = new long[512];
        this.sizes = new int[512];
    }

    public final SeekPoint seekPointAt(int index) {
        return new SeekPoint(
                (duration * 1) / timescale * sizes[index],
                offsets[index]);
    }

    /**
     * Looks up seek points for this stream.
     */
    public final SeekMap.SeekPoints findSeekPoints(long timeUs) {
        // The per-chunk duration is duration / timescale in integer arithmetic. For example,
        // duration 10000000 with timescale 250 gives 40000, so timeUs 100000 maps to chunk 2. A
        // zero divisor throws ArithmeticException.
        final int index = (int) (timeUs / ((duration * 1) / timescale));
        final int floor = Util.binarySearchFloor(sizes, index, true, true);
        if (sizes[floor] == index) {
            return new SeekMap.SeekPoints(seekPointAt(floor));
        }
        final SeekPoint seekPointAt = seekPointAt(floor);
        final int newFloor = floor + 1;
        return newFloor < this.offsets.length ? new SeekMap.SeekPoints(seekPointAt, seekPointAt(newFloor)) : new SeekMap.SeekPoints(seekPointAt);
    }
}

/*
 * Checks the AVI chunk index. Each stream's number and type become its chunk ids, and a stream
 * type of 3 is refused. findSeekPoints maps a time to the nearest key frames and their file
 * offsets. A seek map over several streams takes its position from the stream whose key frame lies
 * earliest in the file.
 */
package media.avi.index;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.extractor.avi.AviExtractor;

import org.junit.Test;

public class AviChunkIndexTest {

    /** A 10 s stream of 250 frames whose key frames 0, 25 and 50 start at 1000, 5000 and 9000. */
    private static AviChunkIndex indexed(int stream, int type, long... offsets) {
        // 10,000,000 µs over 250 frames is 40,000 µs per frame, so key frame 25 falls at 1,000,000
        // µs and key frame 50 at 2,000,000 µs.
        AviChunkIndex index = new AviChunkIndex(stream, type, 10_000_000, 250, null);
        // The sizes array is filled here with the key frame numbers, and offsets with their file
        // positions, matched by index.
        index.sizes = new int[] {0, 25, 50};
        index.offsets = offsets;
        return index;
    }

    /**
     * Builds the expected SeekPoints from one pair (time, position), or from two pairs when a time
     * lies between two key frames.
     */
    private static SeekMap.SeekPoints points(long... timeAndPosition) {
        SeekPoint first = new SeekPoint(timeAndPosition[0], timeAndPosition[1]);
        return timeAndPosition.length == 2 ? new SeekMap.SeekPoints(first)
                : new SeekMap.SeekPoints(first, new SeekPoint(timeAndPosition[2], timeAndPosition[3]));
    }

    @Test
    public void chunkIdsNameTheStreamAndItsType() {
        AviChunkIndex video = new AviChunkIndex(0, 2, 10_000_000, 250, null);
        // The ids pack the characters little-endian: '0' (0x30), '0' (0x30), 'd' (0x64), 'c'
        // (0x63) read as 0x63643030.
        assertEquals(0x63643030, video.fourccBase); // "00dc"
        assertEquals(0x62643030, video.fourccCompressed); // "00db"
        AviChunkIndex audio = new AviChunkIndex(1, 1, 10_000_000, 250, null);
        assertEquals(0x62773130, audio.fourccBase); // "01wb"
        // Only the type-2 stream gets a second, compressed id. The type-1 stream has -1 there.
        assertEquals(-1, audio.fourccCompressed);
    }

    @Test(expected = IllegalArgumentException.class)
    public void otherStreamTypesAreRefused() {
        new AviChunkIndex(0, 3, 10_000_000, 250, null);
    }

    @Test
    public void seekFindsTheKeyFramesAroundATime() {
        AviChunkIndex index = indexed(0, 2, 1000, 5000, 9000);
        // A time that lands exactly on a key frame gives that frame alone. 1,400,000 lies between
        // the frames at 1,000,000 and 2,000,000, so both are returned. 2,500,000 is past the last
        // key frame, which comes back alone.
        assertEquals(points(0, 1000), index.findSeekPoints(0));
        assertEquals(points(1000000, 5000), index.findSeekPoints(1000000));
        assertEquals(points(1000000, 5000, 2000000, 9000), index.findSeekPoints(1400000));
        assertEquals(points(2000000, 9000), index.findSeekPoints(2500000));
    }

    @Test
    public void seekMapStartsAtTheStreamWithTheEarliestPosition() {
        AviChunkIndex video = indexed(0, 2, 1000, 5000, 9000);
        AviChunkIndex audio = indexed(1, 1, 800, 4800, 8800);
        AviSeekMap map = new AviSeekMap(new AviExtractor(new AviChunkIndex[] {video, audio}), 10_000_000);
        // At 1,000,000 µs the video key frame sits at 5000 and the audio one at 4800, so the map
        // returns the earlier position, 4800.
        assertEquals(points(1000000, 4800), map.getSeekPoints(1000000));
    }
}

/*
 * Binary-search seeker for FLAC streams that passes every converter, seeker, duration, position,
 * timestamp and frame-size argument unchanged to ExoPlayer's BinarySearchSeeker.
 */
package norrorex;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

public final class FlacBinarySeeker extends BinarySearchSeeker {
    public FlacBinarySeeker(SeekTimestampConverter timestampConverter, TimestampSeeker timestampSeeker,
            long durationUs, long floorPosition, long ceilingPosition, long floorTimestamp,
            long ceilingTimestamp, long approxBytesPerFrame, int minimumSearchRange) {
        super(timestampConverter, timestampSeeker, durationUs, floorPosition, ceilingPosition, floorTimestamp,
                ceilingTimestamp, approxBytesPerFrame, minimumSearchRange);
    }
}

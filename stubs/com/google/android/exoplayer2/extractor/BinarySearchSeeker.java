// Stand-in for ExoPlayer 2's BinarySearchSeeker: the seeker's settings, the timestamp seeker it steps with and the result of one step.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public abstract class BinarySearchSeeker {
    public final SeekTimestampConverter timestampConverter;
    public final TimestampSeeker timestampSeeker;
    public final long durationUs;
    public final long floorPosition;
    public final long ceilingPosition;
    public final long floorTimePosition;
    public final long ceilingTimePosition;
    public final long approxBytesPerFrame;
    public final int minimumSearchRange;

    protected BinarySearchSeeker(SeekTimestampConverter timestampConverter, TimestampSeeker timestampSeeker,
            long durationUs, long floorPosition, long ceilingPosition, long floorTimePosition,
            long ceilingTimePosition, long approxBytesPerFrame, int minimumSearchRange) {
        this.timestampConverter = timestampConverter;
        this.timestampSeeker = timestampSeeker;
        this.durationUs = durationUs;
        this.floorPosition = floorPosition;
        this.ceilingPosition = ceilingPosition;
        this.floorTimePosition = floorTimePosition;
        this.ceilingTimePosition = ceilingTimePosition;
        this.approxBytesPerFrame = approxBytesPerFrame;
        this.minimumSearchRange = minimumSearchRange;
    }

    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }

    public interface TimestampSeeker {
        /**
         * Looks for the target timestamp from the input's position and tells where the search
         * goes on.
         */
        TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException;
    }

    /**
     * The outcome of one search step: the target lies before (overestimated) or after
     * (underestimated) the timestamp found at the byte position, or was found there.
     */
    public static final class TimestampSearchResult {
        public static final int TYPE_TARGET_TIMESTAMP_FOUND = 0;
        public static final int TYPE_POSITION_OVERESTIMATED = -1;
        public static final int TYPE_POSITION_UNDERESTIMATED = -2;

        public final int type;
        public final long timestampToUpdate;
        public final long bytePositionToUpdate;

        private TimestampSearchResult(int type, long timestampToUpdate, long bytePositionToUpdate) {
            this.type = type;
            this.timestampToUpdate = timestampToUpdate;
            this.bytePositionToUpdate = bytePositionToUpdate;
        }

        public static TimestampSearchResult overestimatedResult(long newCeilingTimestamp, long newCeilingBytePosition) {
            return new TimestampSearchResult(TYPE_POSITION_OVERESTIMATED, newCeilingTimestamp, newCeilingBytePosition);
        }

        public static TimestampSearchResult underestimatedResult(long newFloorTimestamp, long newFloorBytePosition) {
            return new TimestampSearchResult(TYPE_POSITION_UNDERESTIMATED, newFloorTimestamp, newFloorBytePosition);
        }

        public static TimestampSearchResult targetFoundResult(long resultBytePosition) {
            return new TimestampSearchResult(TYPE_TARGET_TIMESTAMP_FOUND, -1, resultBytePosition);
        }
    }
}

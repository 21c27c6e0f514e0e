// Stand-in for ExoPlayer 2's BinarySearchSeeker: the seeker's settings and the types its subclasses name.
package com.google.android.exoplayer2.extractor;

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
    }
}

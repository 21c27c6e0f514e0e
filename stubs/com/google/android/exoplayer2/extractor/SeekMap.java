// Stand-in for ExoPlayer 2's SeekMap and SeekMap.SeekPoints: where a seek to a time starts reading.
package com.google.android.exoplayer2.extractor;

public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);

    /** A map of media that cannot be sought in: every seek starts at the beginning. */
    class Unseekable implements SeekMap {
        private final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            return new SeekPoints(new SeekPoint(0, 0));
        }
    }

    final class SeekPoints {
        public final SeekPoint first;
        public final SeekPoint second;

        public SeekPoints(SeekPoint point) {
            this(point, point);
        }

        /**
         * Unlike ExoPlayer's SeekPoints, which rejects a null point through
         * Assertions.checkNotNull, this stub stores null as given, so the fault surfaces only
         * later, when equals, hashCode or toString dereferences it.
         */
        public SeekPoints(SeekPoint first, SeekPoint second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SeekPoints && ((SeekPoints) o).first.equals(first) && ((SeekPoints) o).second.equals(second);
        }

        @Override
        public int hashCode() {
            return 31 * first.hashCode() + second.hashCode();
        }

        @Override
        public String toString() {
            return "[" + first + (first.equals(second) ? "" : ", " + second) + "]";
        }
    }
}

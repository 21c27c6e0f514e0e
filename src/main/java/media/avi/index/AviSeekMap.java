/*
 * Reports an AVI file as always seekable with a fixed duration. For a seek, it asks every stream's
 * chunk index for points at the requested time and keeps the result whose first point lies
 * earliest in the file.
 */
package media.avi.index;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.avi.AviExtractor;

/**
 * SeekMap for an AVI stream with one or more indexed streams.
 */
public final class AviSeekMap implements SeekMap {
    public final long durationUs;
    public final AviExtractor extractor;

    /**
     * @param durationUs The duration of the file in microseconds.
     */
    public AviSeekMap(AviExtractor extractor, long durationUs) {
        this.durationUs = durationUs;
        this.extractor = extractor;
    }

    public final boolean isSeekable() {
        return true;
    }

    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long j) {
        // Starts from stream 0, so chunkReaders must hold at least one entry. Because the
        // comparison is strict, the earlier stream is kept when two positions are equal.
        SeekPoints seekPoints = this.extractor.chunkReaders[0].findSeekPoints(j);

        for (int i = 1; i < this.extractor.chunkReaders.length; i++) {
            SeekPoints searchSeekPoints = this.extractor.chunkReaders[i].findSeekPoints(j);
            if (searchSeekPoints.first.position < seekPoints.first.position) {
                seekPoints = searchSeekPoints;
            }
        }

        return seekPoints;
    }
}

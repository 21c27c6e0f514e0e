/*
 * Lets ExoPlayer's binary search locate a target sample in a FLAC stream. Each probe scans forward
 * from the current peek position for two consecutive frame headers and reads their sample numbers.
 * It then reports whether the target lies between them, beyond the second frame or before the
 * first frame. A single SampleNumberHolder is reused across calls, and a successful header check
 * fills it just before it is read.
 */
package norrorex;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;

import java.io.IOException;

public final class FlacTimestampSeeker implements BinarySearchSeeker.TimestampSeeker {
    public final FlacStreamMetadata metadata;
    public final int firstFrameOffset;
    public final FlacFrameReader.SampleNumberHolder sampleNumberHolder;

    public FlacTimestampSeeker(int firstFrameOffset, FlacStreamMetadata metadata) {
        this.metadata = metadata;
        this.firstFrameOffset = firstFrameOffset;
        this.sampleNumberHolder = new FlacFrameReader.SampleNumberHolder();
    }

    @Override
    public final BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetSample) throws IOException {
        long startPosition = input.getPosition();
        long sampleNum0 = findSampleNumber(input);
        long framePosition = input.getPeekPosition();
        // Skipping at least max(6, minFrameSize) bytes keeps the second scan from finding the same
        // header again.
        input.advancePeekPosition(Math.max(6, metadata.minFrameSize));
        long sampleNum1 = findSampleNumber(input);
        long frame2Position = input.getPeekPosition();
        // With headers at samples 4096 and 8192, a target of 5000 is found at the first frame,
        // 9000 is underestimated at 8192 and the second frame's position, and 3000 is
        // overestimated at 4096 and the starting position.
        if (sampleNum0 <= targetSample && sampleNum1 > targetSample) {
            return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(framePosition);
        }
        if (sampleNum1 <= targetSample) {
            return BinarySearchSeeker.TimestampSearchResult.underestimatedResult(sampleNum1, frame2Position);
        }
        return BinarySearchSeeker.TimestampSearchResult.overestimatedResult(sampleNum0, startPosition);
    }

    // Peeks forward to the next frame header; at the end of input returns the total sample count.
    public long findSampleNumber(ExtractorInput input) throws IOException {
        // The scan moves one byte at a time and stops at the first valid header or once fewer than
        // 6 bytes remain.
        while (input.getPeekPosition() < input.getLength() - 6 && !FlacFrameReader.checkFrameHeaderFromPeek(input, metadata, firstFrameOffset, sampleNumberHolder)) {
            input.advancePeekPosition(1);
        }

        // Near the end, the peek position is moved to the very end of the input, and totalSamples
        // stands in as the sample number so that targets past the last frame compare as found or
        // underestimated.
        if (input.getPeekPosition() >= input.getLength() - 6) {
            input.advancePeekPosition((int)(input.getLength() - input.getPeekPosition()));
            return metadata.totalSamples;
        } else {
            return sampleNumberHolder.sampleNumber;
        }
    }
}

// Stand-in for ExoPlayer 2's TrackOutput: receives a track's format, sample bytes and sample metadata.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

public interface TrackOutput {
    void format(Format format);

    /** Reads up to length bytes from input; C.RESULT_END_OF_INPUT when the input has ended. */
    int sampleData(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException;

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}

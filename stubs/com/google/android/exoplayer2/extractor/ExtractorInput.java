// Stand-in for ExoPlayer 2's ExtractorInput: the media bytes an extractor peeks at.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface ExtractorInput {
    void peekFully(byte[] target, int offset, int length) throws IOException;
}

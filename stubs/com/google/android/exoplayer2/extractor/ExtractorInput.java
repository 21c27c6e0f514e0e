// Stand-in for ExoPlayer 2's ExtractorInput: the media bytes an extractor peeks at.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface ExtractorInput {
    /**
     * Copies the next length bytes from the peek position and moves the peek position past them.
     */
    void peekFully(byte[] target, int offset, int length) throws IOException;

    /** The read position. */
    long getPosition();

    /** The position the next peek starts at. */
    long getPeekPosition();

    /** The input's length in bytes. */
    long getLength();

    void advancePeekPosition(int length) throws IOException;

    /** Moves the peek position back to the read position. */
    void resetPeekPosition();
}

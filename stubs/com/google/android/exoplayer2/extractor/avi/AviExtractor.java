// Stand-in for ExoPlayer 2's AviExtractor: holds the per-stream chunk indexes that its seek map reads.
package com.google.android.exoplayer2.extractor.avi;

import media.avi.index.AviChunkIndex;

public final class AviExtractor {
    public AviChunkIndex[] chunkReaders;

    public AviExtractor(AviChunkIndex[] chunkReaders) {
        this.chunkReaders = chunkReaders;
    }
}

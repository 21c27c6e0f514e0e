// Stand-in for ExoPlayer 2's ExtractorOutput: receives an extractor's seek map.
package com.google.android.exoplayer2.extractor;

public interface ExtractorOutput {
    void seekMap(SeekMap seekMap);
}

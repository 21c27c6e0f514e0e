// Stands in for ExoPlayer's Matroska extractor: only its element callbacks, which it takes from EbmlProcessor.
package com.google.android.exoplayer2.extractor.mkv;

public abstract class MatroskaExtractor implements EbmlProcessor {
}

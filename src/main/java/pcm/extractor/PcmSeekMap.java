/*
 * Maps between time and byte position for PCM data stored in fixed-size blocks. The constructor
 * computes the block count and duration once. A seek returns the block at or before the target
 * time, plus the next block when the target falls between them.
 */
package pcm.extractor;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.mediacodec.h;
import com.google.android.exoplayer2.util.Util;

/**
 * {@link SeekMap} implementation over fixed-size blocks of samples.
 */
public final class PcmSeekMap implements SeekMap {

  public final long dataStartPosition;
  public final long durationUs;
  public final long frameCount;
  public final h pcmInfo;
  public final int frameSize;

  /** Creates a new seek map. */
  public PcmSeekMap(h pcmInfo,
      int frameSize, long dataStartPosition,
      long dataEndPosition) {
    this.pcmInfo = pcmInfo;
    this.frameSize = frameSize;
    this.dataStartPosition = dataStartPosition;
    // For example, 17640 data bytes with 4-byte blocks give 4410 blocks; a trailing partial block
    // is dropped by the integer division.
    frameCount = (dataEndPosition - dataStartPosition) / pcmInfo.c;
    durationUs = Util.scaleLargeTimestamp((frameCount * frameSize), C.MICROS_PER_SECOND,
        pcmInfo.b);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    final int frameAlignment = pcmInfo.c;
    // At 44100 Hz with frameSize 1, a target of 500000 µs gives 44100 × 500000 / 1000000 = 22050.
    // Division truncates toward the earlier block.
    long frameNumber = (pcmInfo.b * timeUs) / (frameSize * C.MICROS_PER_SECOND);

    // Constrain to the range of frames in the data.
    frameNumber = Util.constrainValue(frameNumber, 0, frameCount - 1);

    // The byte offset comes from the data start plus whole blocks, so every seek lands on a block
    // boundary.
    long currentFramePosition = dataStartPosition + (frameNumber * frameAlignment);
    long currentTimeUs = Util.scaleLargeTimestamp(
        frameNumber * frameSize, C.MICROS_PER_SECOND, pcmInfo.b);
    SeekPoint seekPoint = new SeekPoint(currentTimeUs, currentFramePosition);

    // A second point is added only when the chosen block starts before the target and a later
    // block exists. An exact hit or the last block yields a single point.
    if (currentTimeUs < timeUs && frameNumber != frameCount - 1) {
      long secondFrameNumber = frameNumber + 1;
      long secondFramePosition = dataStartPosition + (secondFrameNumber * frameAlignment);
      long secondTimeUs = Util.scaleLargeTimestamp(
          secondFrameNumber * frameSize, C.MICROS_PER_SECOND, pcmInfo.b);
      SeekPoint secondSeekPoint = new SeekPoint(secondTimeUs, secondFramePosition);
      return new SeekPoints(seekPoint, secondSeekPoint);
    } else {
      return new SeekPoints(seekPoint);
    }
  }

}

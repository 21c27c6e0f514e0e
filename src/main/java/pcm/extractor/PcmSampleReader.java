/*
 * Copies raw PCM bytes from an extractor input into a track output, buffering at most bufferSize
 * bytes. Each pass commits one key-frame sample covering every whole block buffered, timestamped
 * from the count of blocks already written. init must run first to publish the seek map and
 * format, and reset restarts the timestamp base and the counters for a new stream.
 */
package pcm.extractor;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.mediacodec.h;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

/**
 * Reads and writes PCM samples.
 */
public final class PcmSampleReader implements SampleReader {

  public final ExtractorOutput extractorOutput;
  public final TrackOutput trackOutput;
  public final int bufferSize;
  public final h pcmInfo;
  public long baseTimeUs;
  /**
   * Holds bytes already appended to the track output but not yet committed as a sample. After each
   * commit it holds less than one block.
   */
  public int bytesBuffered;
  public long framesWritten;

  public final Format format;

  /** Creates a new PCM sample reader. */
  public PcmSampleReader(
      ExtractorOutput extractorOutput,
      TrackOutput trackOutput,
      h pcmInfo,
      String mimeType,
      int pcmEncoding)
      throws ParserException {
    this.extractorOutput = extractorOutput;
    this.trackOutput = trackOutput;
    this.pcmInfo = pcmInfo;

    // Block size is defined as the number of bytes to encode a single frame of samples.
    int numChannels = pcmInfo.a;
    int frameRate = pcmInfo.b;
    // For example, 2 channels of 16 bits give 2 × 16 / 8 = 4 bytes per frame. The container's
    // block size pcmInfo.c must equal this value, or the constructor throws.
    int pcmFrameSize = numChannels * pcmInfo.d / 8;
    if (pcmInfo.c != pcmFrameSize) {
      throw ParserException.createForMalformedContainer(
          "Expected block size: " + pcmFrameSize + "; got: " + pcmInfo.c, null);
    }
    // At 44100 Hz with 4-byte frames this is 44100 × 4 × 8 = 1411200 bits per second.
    int bitrate = frameRate * pcmFrameSize * 8;
    // About a tenth of a second of audio: 44100 × 4 / 10 = 17640 bytes. Math.max keeps at least
    // one frame when the integer division would go below it, for rates under 10.
    bufferSize = Math.max(pcmFrameSize, frameRate * pcmFrameSize / 10);
    format =
        new Format.Builder()
            .setSampleMimeType(mimeType)
            .setAverageBitrate(bitrate)
            .setPeakBitrate(bitrate)
            .setMaxInputSize(bufferSize)
            .setChannelCount(numChannels)
            .setSampleRate(frameRate)
            .setPcmEncoding(pcmEncoding)
            .build();
  }

  @Override
  public void init(int dataStartPosition, long dataEndPosition) {
    // A frameSize of 1 makes the seek map count one frame per block, matching the per-block
    // timestamps used in readSamples.
    PcmSeekMap seekMap = new PcmSeekMap(pcmInfo, /* frameSize= */ 1, dataStartPosition,
        dataEndPosition);
    extractorOutput.seekMap(seekMap);
    trackOutput.format(format);
  }

  @Override
  public void reset(long baseTimeUs) {
    this.baseTimeUs = baseTimeUs;
    bytesBuffered = 0;
    framesWritten = 0;
  }

  @Override
  public boolean readSamples(ExtractorInput input, long positionLimit) throws IOException {
    int availableLength;

    // Fills the buffer until it is full or the limit runs out. End of input forces the limit to 0,
    // so the method then reports the chunk as finished.
    while (positionLimit > 0 && (availableLength = bufferSize - bytesBuffered) > 0) {
      int bytesAppended = trackOutput.sampleData(input,
          (int) Math.min(availableLength, positionLimit), true);
      if (bytesAppended == C.RESULT_END_OF_INPUT) {
        positionLimit = 0;
      } else {
        bytesBuffered += bytesAppended;
        positionLimit -= bytesAppended;
      }
    }

    final int blockAlignment = pcmInfo.c;
    final int framesBuffered = bytesBuffered / blockAlignment;
    if (framesBuffered > 0) {
      // For example, after 44100 frames at 44100 Hz the timestamp is baseTimeUs + 1000000.
      long timeUs = baseTimeUs
          + Util.scaleLargeTimestamp(framesWritten, C.MICROS_PER_SECOND, pcmInfo.b);
      int size = framesBuffered * blockAlignment;
      // A trailing partial block stays pending; passing it as the offset makes the sample end just
      // before those bytes, which begin the next sample.
      int remaining = bytesBuffered - size;
      trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, size, remaining, null);
      framesWritten += framesBuffered;
      bytesBuffered = remaining;
    }

    return positionLimit <= 0;
  }
}

package pcm.extractor;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Reads and writes samples of a given type from an extractor input.
 */
public interface SampleReader {

  /**
   * Initializes the reader for the start of a stream with the given data bounds.
   *
   * @param dataStartPosition The start of the media data.
   * @param dataEndPosition The end of the media data.
   */
  void init(int dataStartPosition, long dataEndPosition);

  /**
   * Resets the reader with the given new base timestamp. Must be called before reading samples of
   * a new stream.
   *
   * @param baseTimeUs The new base timestamp.
   */
  void reset(long baseTimeUs);

  /**
   * Attempts to read samples up to the end of the current chunk from an input.
   *
   * @param input The {@link ExtractorInput} from which to read.
   * @param positionLimit The number of bytes that may still be read from the input.
   * @return true if the end of chunk has been reached, and false otherwise.
   * @throws IOException if an error occurs reading from the input.
   */
  boolean readSamples(ExtractorInput input, long positionLimit) throws IOException;
}

package pcm.extractor;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/**
 * Header for a WAV chunk.
 */
public final class WavChunkHeader {

  /**
   * A 4-byte int identifying the chunk type.
   */
  public final int fourcc;

  /**
   * The size of the chunk.
   */
  public final long size;

  /** Creates a new instance with the given fourcc and size. */
  public WavChunkHeader(int fourcc, long size) {
    this.fourcc = fourcc;
    this.size = size;
  }

  /**
   * Peeks and returns a {@link WavChunkHeader}.
   *
   * @param input The {@link ExtractorInput} to peek from.
   * @param scratch A {@link ParsableByteArray} to peek into.
   * @return The peeked {@link WavChunkHeader}.
   * @throws IOException Thrown if there is an error peeking from the input.
   */
  public static WavChunkHeader peekHeader(ExtractorInput input, ParsableByteArray scratch)
      throws IOException {
    // A chunk header is 8 bytes. Peeking leaves the read position unchanged, so the caller must
    // skip it. scratch must hold at least 8 bytes.
    input.peekFully(scratch.getData(), 0, 8);
    scratch.setPosition(0);

    // The type is read big-endian, so its bytes keep file order.
    int fourcc = scratch.readInt();
    // The size is a little-endian unsigned 32-bit value. A long keeps sizes above
    // Integer.MAX_VALUE positive.
    long size = scratch.readLittleEndianUnsignedInt();

    return new WavChunkHeader(fourcc, size);
  }


}

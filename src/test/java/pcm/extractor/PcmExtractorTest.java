/*
 * Tests the PCM side of the WAV extractor. PcmSeekMap turns times into frame-aligned byte
 * positions. PcmSampleReader cuts sample data into whole-frame samples of a tenth of a second and
 * reports a format and seek map. WavChunkHeader reads an eight-byte chunk header. Input serves a
 * byte array, and Track records each sample while moving Input's position on, so the two share
 * that position.
 */
package pcm.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.mediacodec.h;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PcmExtractorTest {

    /**
     * The expected numbers below work out with 44100 frames a second of 4 bytes each: 176400 data
     * bytes make 44100 frames and one second.
     */
    private static final h STEREO_16 = new h(2, 44100, 4, 16);

    /** A WAV body of the given length: peekable bytes, and sample data taken until it ends. */
    private static final class Input implements ExtractorInput {
        final byte[] data;
        int position;

        Input(byte[] data) {
            this.data = data;
        }

        /**
         * Peeks copy from the read position and never move it, and the peek-position methods do
         * nothing. So each peek sees the same bytes until sampleData or the test moves position.
         */
        @Override
        public void peekFully(byte[] target, int offset, int length) {
            System.arraycopy(data, position, target, offset, length);
        }

        @Override
        public long getPosition() {
            return position;
        }

        @Override
        public long getPeekPosition() {
            return position;
        }

        @Override
        public long getLength() {
            return data.length;
        }

        @Override
        public void advancePeekPosition(int length) {
        }

        @Override
        public void resetPeekPosition() {
        }
    }

    private static final class Track implements TrackOutput {
        Format format;
        final List<String> samples = new ArrayList<>();

        @Override
        public void format(Format format) {
            this.format = format;
        }

        /**
         * Takes at most the bytes left in Input and moves its position on. Once none are left it
         * gives C.RESULT_END_OF_INPUT, which is how the reader learns the input ended before its
         * byte limit.
         */
        @Override
        public int sampleData(ExtractorInput input, int length, boolean allowEndOfInput) {
            Input in = (Input) input;
            int n = Math.min(length, in.data.length - in.position);
            if (n == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            in.position += n;
            return n;
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
            samples.add(timeUs + "/" + flags + "/" + size + "/" + offset);
        }
    }

    private static SeekPoint point(long timeUs, long position) {
        return new SeekPoint(timeUs, position);
    }

    @Test
    public void seekMapFindsFrameAlignedPoints() {
        PcmSeekMap map = new PcmSeekMap(STEREO_16, 1, 44, 44 + 176400);
        assertEquals(44100, map.frameCount);
        assertEquals(1000000, map.getDurationUs());
        // 500000 us is exactly frame 22050, so there is one point, at byte 44 + 22050 × 4 = 88244.
        assertEquals(new SeekMap.SeekPoints(point(0, 44)), map.getSeekPoints(0));
        assertEquals(new SeekMap.SeekPoints(point(500000, 88244)), map.getSeekPoints(500000));
        // 500010 us falls between frames 22050 and 22051, so both are given. Frame 22051 is at
        // 22051 × 1000000 / 44100 ≈ 500022.7 us, truncated, and at byte 88248.
        assertEquals(new SeekMap.SeekPoints(point(500000, 88244), point(500022, 88248)), map.getSeekPoints(500010));
        // Past the end: the last frame, alone.
        assertEquals(new SeekMap.SeekPoints(point(999977, 176440)), map.getSeekPoints(999999));
        // Frame 44099, the last, is at 999977 us and byte 44 + 44099 × 4 = 176440; no later frame
        // exists to pair it with.
        assertEquals(new SeekMap.SeekPoints(point(999977, 176440)), map.getSeekPoints(2000000));
        // A trailing partial frame is dropped.
        PcmSeekMap mono = new PcmSeekMap(new h(1, 8000, 2, 16), 1, 0, 1001);
        // 1001 bytes at 2 bytes a frame give 500 frames with one byte over, and 500 frames at 8000
        // a second last 62500 us.
        assertEquals(500, mono.frameCount);
        assertEquals(62500, mono.getDurationUs());
    }

    @Test
    public void sampleReaderWritesWholeFramesInTenthOfASecondSamples() throws Exception {
        Track track = new Track();
        SeekMap[] seekMap = new SeekMap[1];
        ExtractorOutput output = map -> seekMap[0] = map;
        PcmSampleReader reader = new PcmSampleReader(output, track, STEREO_16, "audio/raw", 2);
        // One tenth of a second of data: 44100 × 4 / 10 = 17640 bytes.
        assertEquals(17640, reader.bufferSize);
        reader.init(44, 44 + 176400);
        assertEquals(1000000, seekMap[0].getDurationUs());
        assertEquals(17640, track.format.maxInputSize);
        // The bit rate is 44100 frames × 4 bytes × 8 bits = 1411200.
        assertEquals(44100 * 4 * 8, track.format.averageBitrate);

        Input input = new Input(new byte[22002]);
        reader.reset(0);
        // The call fills one 17640-byte buffer and writes it as 4410 frames at time 0. It returns
        // false because 2360 of its 20000-byte limit remain.
        assertFalse(reader.readSamples(input, 20000));
        // This call takes the last 2360 bytes as 590 frames, stamped at 4410 / 44100 s = 100000
        // us. With its limit used up, it returns true.
        assertTrue(reader.readSamples(input, 2360));
        assertEquals(Arrays.asList("0/1/17640/0", "100000/1/2360/0"), track.samples);
        // The input ends before the limit: its last 2002 bytes give 500 frames and 2 bytes left over.
        assertTrue(reader.readSamples(input, 5000));
        // By now 5000 frames have been written, so the time is 5000 × 1000000 / 44100 ≈ 113378.7
        // us, truncated. The 2 leftover bytes stay out of the sample and show as offset 2.
        assertEquals("113378/1/2000/2", track.samples.get(2));
    }

    @Test
    public void sampleReaderRefusesAWrongBlockSize() {
        try {
            // The third value, 2, is not the 4 the reader expects for these settings, so the
            // constructor throws ParserException before anything is read.
            new PcmSampleReader(map -> { }, new Track(), new h(2, 44100, 2, 16), "audio/raw", 2);
            fail();
        } catch (ParserException e) {
            assertEquals("Expected block size: 4; got: 2", e.getMessage());
        }
    }

    @Test
    public void chunkHeaderReadsBigEndianIdAndLittleEndianSize() throws Exception {
        Input input = new Input(new byte[] {'f', 'm', 't', ' ', 16, 0, 0, 0, 'd', 'a', 't', 'a', 0, 0, 0, (byte) 0x80});
        WavChunkHeader header = WavChunkHeader.peekHeader(input, new ParsableByteArray(8));
        // The id is read big-endian: 'f', 'm', 't', ' ' are 0x66, 0x6d, 0x74, 0x20.
        assertEquals(0x666d7420, header.fourcc);
        assertEquals(16, header.size);
        input.position = 8;
        // A size with its top bit set comes back as 2147483648, not a negative int, so the size is
        // read as an unsigned 32-bit value into a long.
        assertEquals(0x80000000L, WavChunkHeader.peekHeader(input, new ParsableByteArray(8)).size);
    }
}

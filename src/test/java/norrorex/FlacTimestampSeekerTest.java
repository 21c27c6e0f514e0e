package norrorex;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker.TimestampSearchResult;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;

import java.io.IOException;

import org.junit.Test;

public class FlacTimestampSeekerTest {

    /** Bytes in memory, read from position and peeked from peekPosition. */
    private static final class Input implements ExtractorInput {
        final byte[] data;
        final long position;
        long peekPosition;

        Input(byte[] data, long position) {
            this.data = data;
            this.position = position;
            this.peekPosition = position;
        }

        @Override
        public void peekFully(byte[] target, int offset, int length) {
            System.arraycopy(data, (int) peekPosition, target, offset, length);
            peekPosition += length;
        }

        @Override
        public long getPosition() {
            return position;
        }

        @Override
        public long getPeekPosition() {
            return peekPosition;
        }

        @Override
        public long getLength() {
            return data.length;
        }

        @Override
        public void advancePeekPosition(int length) {
            peekPosition += length;
        }

        @Override
        public void resetPeekPosition() {
            peekPosition = position;
        }
    }

    private static String search(byte[] stream, long position, long targetSample) throws IOException {
        // 4096-sample frames of 44.1 kHz stereo 16-bit audio, 4 frames in all.
        FlacStreamMetadata metadata = new FlacStreamMetadata(4096, 4096, 16, 0, 44100, 2, 16, 16384);
        TimestampSearchResult result = new FlacTimestampSeeker(0xFFF8, metadata).searchForTimestamp(new Input(stream, position), targetSample);
        return result.type + " " + result.timestampToUpdate + " " + result.bytePositionToUpdate;
    }

    @Test
    public void searchFindsTheFrameHoldingTheTargetSample() throws IOException {
        byte[] stream = new byte[500];
        // Fixed block size frame headers: sync, 4096 samples at 44.1 kHz, 2 channels of 16 bits,
        // frame number, CRC-8. The one at 250 has a wrong CRC and is no frame.
        int[][] headers = {{100, 0, 0xC2}, {200, 1, 0xC5}, {250, 2, 0xC5}, {300, 2, 0xCC}, {400, 3, 0xCB}};
        for (int[] header : headers) {
            byte[] bytes = {(byte) 0xFF, (byte) 0xF8, (byte) 0xC9, 0x18, (byte) header[1], (byte) header[2]};
            System.arraycopy(bytes, 0, stream, header[0], bytes.length);
        }

        assertEquals("0 -1 200", search(stream, 150, 5000));
        assertEquals("-2 8192 300", search(stream, 150, 9000));
        assertEquals("-1 4096 150", search(stream, 150, 1000));
        // After the last frame the scan reaches the end, which stands for the total sample count.
        assertEquals("0 -1 400", search(stream, 350, 13000));
    }
}

// Stand-in for ExoPlayer 2's FlacFrameReader (ExoPlayer is not on Maven Central): checks a FLAC frame header, as the FLAC format defines it, against the stream's metadata.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public final class FlacFrameReader {
    /** Sample rates of the header's rate codes 1 to 11. */
    private static final int[] SAMPLE_RATES = {88200, 176400, 192000, 8000, 16000, 22050, 24000, 32000, 44100, 48000, 96000};
    /** Bits per sample of the header's size codes 0 to 7; 0 means "as in the metadata", -1 is reserved. */
    private static final int[] SAMPLE_SIZES = {0, 8, 12, -1, 16, 20, 24, 32};

    /** The number of the first sample of the last frame header that checked out. */
    public static final class SampleNumberHolder {
        public long sampleNumber;
    }

    private FlacFrameReader() {
    }

    /**
     * Whether a valid frame header that starts with frameStartMarker (its first two bytes) is at
     * the peek position. The peek position is left where it was; on success the frame's first
     * sample number is put in holder.
     */
    public static boolean checkFrameHeaderFromPeek(ExtractorInput input, FlacStreamMetadata metadata, int frameStartMarker,
            SampleNumberHolder holder) throws IOException {
        long start = input.getPeekPosition();
        // A header is at most 16 bytes: 4 fixed, up to 7 of coded number, 2 + 2 optional, CRC.
        byte[] header = new byte[(int) Math.min(16, input.getLength() - start)];
        input.peekFully(header, 0, header.length);
        input.resetPeekPosition();
        input.advancePeekPosition((int) (start - input.getPosition()));
        return checkFrameHeader(header, metadata, frameStartMarker, holder);
    }

    private static boolean checkFrameHeader(byte[] h, FlacStreamMetadata metadata, int frameStartMarker, SampleNumberHolder holder) {
        if (h.length < 6 || ((h[0] & 0xFF) << 8 | (h[1] & 0xFF)) != frameStartMarker) {
            return false;
        }
        boolean variableBlockSize = (frameStartMarker & 1) == 1;
        int blockSizeCode = (h[2] & 0xFF) >> 4;
        int sampleRateCode = h[2] & 0x0F;
        int channelCode = (h[3] & 0xFF) >> 4;
        int sampleSizeCode = (h[3] >> 1) & 0x07;
        if ((h[3] & 1) != 0 || blockSizeCode == 0 || sampleRateCode == 15) {
            return false;
        }
        if ((channelCode <= 7 ? channelCode + 1 : channelCode <= 10 ? 2 : -1) != metadata.channels) {
            return false;
        }
        int bits = SAMPLE_SIZES[sampleSizeCode];
        if (bits == -1 || (bits != 0 && bits != metadata.bitsPerSample)) {
            return false;
        }
        // The frame number (fixed block size) or first sample number, in UTF-8's coding.
        int pos = 4;
        int first = h[pos++] & 0xFF;
        int leadingOnes = Integer.numberOfLeadingZeros(~first << 24);
        if (leadingOnes == 1 || leadingOnes > 7) {
            return false;
        }
        int extraBytes = Math.max(0, leadingOnes - 1);
        int optionalBytes = (blockSizeCode == 6 ? 1 : blockSizeCode == 7 ? 2 : 0)
                + (sampleRateCode == 12 ? 1 : sampleRateCode >= 13 ? 2 : 0);
        // The CRC byte must follow within what was peeked.
        if (pos + extraBytes + optionalBytes >= h.length) {
            return false;
        }
        long number = first & (0x7F >> leadingOnes);
        for (int i = 0; i < extraBytes; i++) {
            int next = h[pos++] & 0xFF;
            if ((next & 0xC0) != 0x80) {
                return false;
            }
            number = number << 6 | (next & 0x3F);
        }
        int blockSize;
        if (blockSizeCode == 1) {
            blockSize = 192;
        } else if (blockSizeCode <= 5) {
            blockSize = 576 << (blockSizeCode - 2);
        } else if (blockSizeCode == 6) {
            blockSize = (h[pos++] & 0xFF) + 1;
        } else if (blockSizeCode == 7) {
            blockSize = ((h[pos++] & 0xFF) << 8 | (h[pos++] & 0xFF)) + 1;
        } else {
            blockSize = 256 << (blockSizeCode - 8);
        }
        if (blockSize > metadata.maxBlockSizeSamples) {
            return false;
        }
        int sampleRate;
        if (sampleRateCode == 0) {
            sampleRate = metadata.sampleRate;
        } else if (sampleRateCode <= 11) {
            sampleRate = SAMPLE_RATES[sampleRateCode - 1];
        } else if (sampleRateCode == 12) {
            sampleRate = (h[pos++] & 0xFF) * 1000;
        } else {
            int value = (h[pos++] & 0xFF) << 8 | (h[pos++] & 0xFF);
            sampleRate = sampleRateCode == 13 ? value : value * 10;
        }
        if (sampleRate != metadata.sampleRate) {
            return false;
        }
        if (crc8(h, pos) != (h[pos] & 0xFF)) {
            return false;
        }
        holder.sampleNumber = variableBlockSize ? number : number * metadata.maxBlockSizeSamples;
        return true;
    }

    /** CRC-8 with polynomial x^8 + x^2 + x + 1 and initial value 0 over the first length bytes. */
    private static int crc8(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1 ^ 0x07) & 0xFF : crc << 1 & 0xFF;
            }
        }
        return crc;
    }
}

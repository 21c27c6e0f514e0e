// Stand-in for ExoPlayer 2's Format and Format.Builder: the audio fields the PCM reader sets.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's Format, no bitrate field is derived (peak bitrate if set, else average) and
 * most other fields are absent.
 */
public final class Format {
    public final String sampleMimeType;
    public final int averageBitrate;
    public final int peakBitrate;
    public final int maxInputSize;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;

    private Format(Builder builder) {
        sampleMimeType = builder.sampleMimeType;
        averageBitrate = builder.averageBitrate;
        peakBitrate = builder.peakBitrate;
        maxInputSize = builder.maxInputSize;
        channelCount = builder.channelCount;
        sampleRate = builder.sampleRate;
        pcmEncoding = builder.pcmEncoding;
    }

    public static final class Builder {
        private String sampleMimeType;
        private int averageBitrate = -1;
        private int peakBitrate = -1;
        private int maxInputSize = -1;
        private int channelCount = -1;
        private int sampleRate = -1;
        private int pcmEncoding = -1;

        public Builder setSampleMimeType(String sampleMimeType) {
            this.sampleMimeType = sampleMimeType;
            return this;
        }

        public Builder setAverageBitrate(int averageBitrate) {
            this.averageBitrate = averageBitrate;
            return this;
        }

        public Builder setPeakBitrate(int peakBitrate) {
            this.peakBitrate = peakBitrate;
            return this;
        }

        public Builder setMaxInputSize(int maxInputSize) {
            this.maxInputSize = maxInputSize;
            return this;
        }

        public Builder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setPcmEncoding(int pcmEncoding) {
            this.pcmEncoding = pcmEncoding;
            return this;
        }

        public Format build() {
            return new Format(this);
        }
    }
}

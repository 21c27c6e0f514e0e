/*
 * Holds values read from an AVI stream header as final fields and identifies itself through
 * getType with a fixed type code.
 */
package media.avi.index;

public final class AviStreamHeader implements AviChunk {
    public final int rate;
    public final int start;

    public final int messageNumber;
    public final int flags;
    public final int scale;

    public AviStreamHeader(int rate, int start, int messageNumber, int flags, int scale) {
        this.rate = rate;
        this.start = start;

        this.messageNumber = messageNumber;
        this.flags = flags;
        this.scale = scale;
    }

    public final int getType() {
        return 1752331379;
    }
}

/*
 * Wraps a stream's media Format as an AVI chunk whose getType returns a fixed type code.
 */
package media.avi.index;

import com.google.android.exoplayer2.Format;

public final class AviFormatChunk implements AviChunk {
    public final Format format;

    public AviFormatChunk(Format format) {
        this.format = format;
    }

    public final int getType() {
        return 1718776947;
    }
}

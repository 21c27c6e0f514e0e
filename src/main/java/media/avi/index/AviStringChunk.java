/*
 * Carries one text label as an AVI chunk with its own fixed type code.
 */
package media.avi.index;

public final class AviStringChunk implements AviChunk {
    public final String label;

    public AviStringChunk(String label) {
        this.label = label;
    }

    public final int getType() {
        return 1852994675;
    }
}

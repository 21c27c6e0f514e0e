package media.avi.index;

/**
 * A parsed AVI chunk; getType gives its fourcc.
 */
public interface AviChunk {
    int getType();
}

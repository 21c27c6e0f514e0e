/*
 * Immutable record of a frame id, a flag and a length, all set by the constructor.
 */
package media.id3;

public final class FrameInfo
{
    public FrameInfo(int frameId, boolean hasFlag, int length)
    {
        this.frameId = frameId;
        this.hasFlag = hasFlag;
        this.length = length;
    }

    public final int frameId;
    public final boolean hasFlag;

    public final int length;
}

/*
 * Immutable pair of horizontal and vertical floats, grouped four at a time by CornerPoints.
 */
package material.transition;

public final class CornerPoint
{
    public final float horizontal;
    public final float vertical;

    public CornerPoint(float horizontal, float vertical)
    {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}

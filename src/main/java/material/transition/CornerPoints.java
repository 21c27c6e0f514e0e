/*
 * Immutable set of four CornerPoint values, stored in constructor order: top left, top right,
 * bottom right, bottom left.
 */
package material.transition;

public final class CornerPoints
{
    public final CornerPoint topLeft;
    public final CornerPoint topRight;
    public final CornerPoint bottomRight;
    public final CornerPoint bottomLeft;

    public CornerPoints(CornerPoint topLeft, CornerPoint topRight, CornerPoint bottomRight, CornerPoint bottomLeft)
    {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}

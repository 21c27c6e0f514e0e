/*
 * Immutable result of PathFactory.createPath: two int indexes and an inverted flag, stored without
 * validation.
 */
package material.transition;

public final class EdgeSpec
{
    public final int firstIndex;
    public final int secondIndex;

    public final boolean isInverted;

    public EdgeSpec(int firstIndex, int secondIndex, boolean isInverted)
    {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.isInverted = isInverted;
    }
}

/*
 * Immutable holder of a single int set at construction.
 */
package util.holder;

public final class IntWrapper
{
    public final int value;

    public IntWrapper(int value)
    {
        this.value = value;
    }
}

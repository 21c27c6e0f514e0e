/*
 * Holds two shared pools, each created with argument 18, and a check that throws
 * IllegalArgumentException when given false.
 */
package analytics.params;

public abstract class Preconditions2
{
    public static final recycle.ObjectPool poolA = new recycle.ObjectPool(18);
    public static final cache.InstancePool poolB = new cache.InstancePool(18);

    public static void checkTrue(Boolean b)
    {
        if (!b)
        {
            throw new IllegalArgumentException();
        }
    }
}

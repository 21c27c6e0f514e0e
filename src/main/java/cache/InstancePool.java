package cache;

/**
 * Held by Preconditions2; nothing in the tree calls a member of it.
 */
public final class InstancePool {
    /**
     * The int is not read.
     */
    public InstancePool(int ignored) {
    }
}

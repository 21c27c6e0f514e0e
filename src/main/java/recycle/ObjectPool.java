package recycle;

/**
 * Held by Preconditions2; nothing in the tree calls a member of it.
 */
public final class ObjectPool {
    /**
     * The int is not read.
     */
    public ObjectPool(int ignored) {
    }
}

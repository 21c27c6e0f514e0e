package jsonio;

/**
 * How many bytes the shared buffer pool may hold.
 */
public final class PoolLimits {
    public static final int maxTotal = 2 * 1024 * 1024;

    private PoolLimits() {
    }
}

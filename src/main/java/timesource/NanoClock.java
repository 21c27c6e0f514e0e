package timesource;

/**
 * The monotonic clock that time marks read, in nanoseconds.
 */
public final class NanoClock {
    private NanoClock() {
    }

    public static long read() {
        return System.nanoTime();
    }
}

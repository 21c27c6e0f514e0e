/*
 * Supplies monotonic time marks through markNow, as MonotonicTimeSource does.
 */
package timesource;

public interface TimeSource {
    MonotonicTimeMark markNow();
}

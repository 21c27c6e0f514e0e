/*
 * Singleton time source; markNow reads NanoClock once and wraps that reading in a new
 * NanoTimeMark, and toString labels the source as System.nanoTime().
 */
package timesource;

import org.jetbrains.annotations.NotNull;

public final class MonotonicTimeSource implements TimeSource {
    @NotNull
    public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource();

    @Override
    public MonotonicTimeMark markNow() {
        long c = NanoClock.read();
        return new NanoTimeMark(c);
    }

    @Override
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}

/*
 * Checks that two marks from the shared MonotonicTimeSource taken 2 ms apart compare in order.
 * Their difference is at least 2000000, so it counts nanoseconds, and the source names
 * System.nanoTime() when printed.
 */
package timesource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MonotonicTimeSourceTest {

    @Test
    public void marksAreOrderedAndMeasureElapsedTime() throws Exception {
        MonotonicTimeMark first = MonotonicTimeSource.INSTANCE.markNow();
        Thread.sleep(2);
        MonotonicTimeMark second = MonotonicTimeSource.INSTANCE.markNow();
        assertTrue(second.compareTo(first) > 0);
        assertTrue(second.minus(first) >= 2_000_000L);
        assertEquals("TimeSource(System.nanoTime())", MonotonicTimeSource.INSTANCE.toString());
    }
}

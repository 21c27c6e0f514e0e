/*
 * Checks that fitsInSignificand accepts finite whole doubles, including -0.0, 1e300 and 2^53. It
 * rejects fractions, the smallest subnormal, NaN and infinity.
 */
package util.math;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DoubleUtilsTest {

    @Test
    public void onlyFiniteWholeNumbersFit() {
        for (double whole : new double[] {3.0, 0.0, -0.0, -7.0, 1e300, Math.pow(2, 53)}) {
            assertTrue(String.valueOf(whole), DoubleUtils.fitsInSignificand(whole));
        }
        for (double other : new double[] {2.5, Double.MIN_VALUE, Double.NaN, Double.POSITIVE_INFINITY}) {
            assertFalse(String.valueOf(other), DoubleUtils.fitsInSignificand(other));
        }
    }
}

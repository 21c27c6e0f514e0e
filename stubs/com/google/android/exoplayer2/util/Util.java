// Stand-in for ExoPlayer 2's Util: the timestamp and search helpers the extractors use.
package com.google.android.exoplayer2.util;

import java.math.BigInteger;
import java.util.Arrays;

public final class Util {
    private Util() {
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** timestamp * multiplier / divisor, rounded down, without overflow. */
    public static long scaleLargeTimestamp(long timestamp, long multiplier, long divisor) {
        return BigInteger.valueOf(timestamp).multiply(BigInteger.valueOf(multiplier))
                .divide(BigInteger.valueOf(divisor)).longValue();
    }

    /**
     * Index of the largest element below value (or equal to it when inclusive) in a sorted array;
     * -1 when there is none, or 0 when stayInBounds.
     */
    public static int binarySearchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}

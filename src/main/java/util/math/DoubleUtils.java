package util.math;

import util.Checks;

public abstract class DoubleUtils {

    public static final int ZERO = 0;

    private static final double LN_2 = Math.log(2);

    /** Returns whether the value is finite and has no fractional part. */
    public static boolean fitsInSignificand(double value) {
        // an exponent above 1023 means infinity or NaN
        if (Math.getExponent(value) > 1023) {
            return false;
        }
        if (value != 0) {
            Checks.checkArgument(Math.getExponent(value) <= 1023, "not a normal value");
            int exponent = Math.getExponent(value);
            long bits = Double.doubleToRawLongBits(value) & 0xfffffffffffffL;
            // subnormal values carry no implicit leading bit
            long significand = exponent == -1023 ? bits << 1 : bits | 0x10000000000000L;
            // The fraction bits left after trailing zeros must fit below the exponent: 2.5 gives
            // 52 - 50 = 2 > 1, so false; 3.0 gives 52 - 51 = 1, so true.
            if (52 - Long.numberOfTrailingZeros(significand) > Math.getExponent(value)) {
                return false;
            }
        }
        return true;
    }

}

package material.transition;

/**
 * Interpolation over a window of a transition's progress: before startFraction the start value,
 * after endFraction the end value, linear in between.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    private static float lerp(float startValue, float endValue, float fraction) {
        return startValue + fraction * (endValue - startValue);
    }

    /** With allowOvershoot false, a fraction outside 0..1 extrapolates over the whole range. */
    public static float lerp(float startValue, float endValue, float startFraction, float endFraction, float fraction, boolean allowOvershoot) {
        if (!allowOvershoot && (fraction < 0 || fraction > 1)) {
            return lerp(startValue, endValue, fraction);
        }
        if (fraction < startFraction) {
            return startValue;
        }
        if (fraction > endFraction) {
            return endValue;
        }
        return lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    public static int lerp(float startFraction, int startValue, int endValue, float endFraction, float fraction) {
        if (fraction < startFraction) {
            return startValue;
        }
        if (fraction > endFraction) {
            return endValue;
        }
        return (int) lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }
}

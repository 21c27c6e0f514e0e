package app.viewtools;

/**
 * Trace sections around the image pipeline's start.
 */
public final class h {
    private h() {
    }

    /** Whether a trace is being recorded; none is here. */
    public static boolean k() {
        return false;
    }
}

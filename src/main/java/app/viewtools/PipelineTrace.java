package app.viewtools;

/**
 * Trace sections around the image pipeline's start.
 */
public final class PipelineTrace {
    private PipelineTrace() {
    }

    /** Whether a trace is being recorded; none is here. */
    public static boolean isTracing() {
        return false;
    }
}

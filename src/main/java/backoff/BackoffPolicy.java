package backoff;

/**
 * How long to wait before retrying: a first delay and the factor it grows by on each retry.
 */
public final class BackoffPolicy {
    public final long initialDelayMillis;
    public final int multiplier;

    public BackoffPolicy(long initialDelayMillis, int multiplier) {
        this.initialDelayMillis = initialDelayMillis;
        this.multiplier = multiplier;
    }
}

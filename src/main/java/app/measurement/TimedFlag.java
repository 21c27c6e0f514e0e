/*
 * Immutable record pairing a named boolean with a long timestamp.
 */
package app.measurement;

public final class TimedFlag {
    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public TimedFlag(long timestamp, boolean enabled, String name) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}

package perf;

/**
 * One measured event: its key and value in the metrics, and whether device info goes with it.
 */
public interface PerfEvent {
    boolean includesDeviceInfo();

    String key();

    Object value();
}

package monitor;

/**
 * The monitor that turning its feature on starts. What it watches no file shows, so starting it
 * does nothing more.
 */
public final class FeatureMonitor {
    public static final FeatureMonitor INSTANCE = new FeatureMonitor();
    /** Set when the feature is turned on. */
    public static volatile boolean enabled;

    private FeatureMonitor() {
    }

    public void start() {
    }
}

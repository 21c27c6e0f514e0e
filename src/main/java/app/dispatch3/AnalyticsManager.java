package app.dispatch3;

/**
 * Whether the SDK may report its own crashes; off until the SDK's settings turn it on.
 */
public final class AnalyticsManager {
    public static volatile boolean reportingEnabled;

    private AnalyticsManager() {
    }

    public static boolean isReportingEnabled() {
        return reportingEnabled;
    }
}

package app.dispatch3;

/**
 * Whether the SDK may report what goes wrong in it: only while automatic event logging is on
 * (it is, until the user's setting turns it off).
 */
public final class AnalyticsManager {
    private AnalyticsManager() {
    }

    public static boolean isReportingEnabled() {
        return !Boolean.FALSE.equals(SettingsStore.autoLogSetting.value);
    }
}

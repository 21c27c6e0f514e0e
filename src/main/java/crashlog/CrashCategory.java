package crashlog;

/**
 * What kind of crash a report is about.
 */
public enum CrashCategory {
    CrashShield
}

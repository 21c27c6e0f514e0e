// Stand-in for the Facebook SDK's crash categories (here crashlog).
package crashlog;

public enum CrashCategory {
    CrashShield
}

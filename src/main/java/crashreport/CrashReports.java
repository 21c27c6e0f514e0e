package crashreport;

import android.util.Log;

import crashlog.CrashCategory;

/**
 * One crash report of a category; submitting writes it to the Android log.
 */
public final class CrashReports {
    public final Throwable cause;
    public final CrashCategory category;

    private CrashReports(Throwable cause, CrashCategory category) {
        this.cause = cause;
        this.category = category;
    }

    public static CrashReports create(Throwable cause, CrashCategory category) {
        return new CrashReports(cause, category);
    }

    public void submit() {
        Log.w("CrashReports", category.name(), cause);
    }
}

// Stand-in for the Facebook SDK's crash reports (here crashreport): a submitted report is kept, not sent.
package crashreport;

import crashlog.CrashCategory;

import java.util.ArrayList;
import java.util.List;

public final class CrashReports {
    private static final List<CrashReports> submitted = new ArrayList<>();

    private final Throwable cause;
    private final CrashCategory category;

    private CrashReports(Throwable cause, CrashCategory category) {
        this.cause = cause;
        this.category = category;
    }

    public static CrashReports create(Throwable cause, CrashCategory category) {
        return new CrashReports(cause, category);
    }

    public void submit() {
        synchronized (submitted) {
            submitted.add(this);
        }
    }
}

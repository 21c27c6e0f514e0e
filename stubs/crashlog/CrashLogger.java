// Stand-in for the Facebook SDK's crash analyzer (here crashlog): keeps the crashes it is shown; nothing is switched off.
package crashlog;

import java.util.ArrayList;
import java.util.List;

public final class CrashLogger {
    private static final List<Throwable> logged = new ArrayList<>();

    private CrashLogger() {
    }

    public static synchronized void log(Throwable cause) {
        if (cause != null) {
            logged.add(cause);
        }
    }
}

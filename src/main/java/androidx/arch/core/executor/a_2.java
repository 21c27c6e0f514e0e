/*
 * Implements Executor by dispatching each runnable according to a mode fixed at construction. The
 * instance never changes after that, so one object routes every task the same way.
 */
package androidx.arch.core.executor;

import androidx.webkit.WebStorageCompat;

import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.Executor;

public final class a_2 implements Executor {

    // Selects where execute() hands the runnable.
    public final int n;

    public a_2(int i) {
        this.n = i;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Values 0 to 4 each pick their own target. Any other value, negative ones included, falls
        // to the default branch and goes to AppLovinSdkUtils.runOnUiThread.
        switch (this.n) {
            case 0:
                ArchTaskExecutor.a(runnable);
                return;
            case 1:
                ArchTaskExecutor.b(runnable);
                return;
            case 2:
                // Runs synchronously on the calling thread. execute() returns only after the task
                // finishes, and any exception the task throws reaches the caller directly.
                runnable.run();
                return;
            case 3:
                WebStorageCompat.b(runnable);
                return;
            case 4:
                WebStorageCompat.a(runnable);
                return;
            default:
                AppLovinSdkUtils.runOnUiThread(runnable);
                return;
        }
    }
}

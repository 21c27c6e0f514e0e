// Stands in for WorkManager's ListenableWorker (androidx.work is an AAR): a unit of background work and its result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    protected ListenableWorker(Context context, WorkerParameters params) {
    }

    public static final class Result {
        private static final Result SUCCESS = new Result();

        private Result() {
        }

        public static Result success() {
            return SUCCESS;
        }
    }
}

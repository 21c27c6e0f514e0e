// Stands in for WorkManager (an AAR). It runs each enqueued request at once, on the caller's thread, and keeps the result its worker gave in finished.
package androidx.work;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WorkManager {
    private static WorkManager instance;

    public final Map<OneTimeWorkRequest, ListenableWorker.Result> finished = new LinkedHashMap<>();
    private final Context context;

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public WorkContinuation beginWith(OneTimeWorkRequest request) {
        return new WorkContinuation(this, request);
    }

    void run(OneTimeWorkRequest request) {
        try {
            Worker worker = (Worker) request.getWorkerClass().getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters());
            finished.put(request, worker.doWork());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create worker " + request.getWorkerClass().getName(), e);
        }
    }
}

// Stands in for WorkManager's WorkContinuation: requests waiting to be enqueued.
package androidx.work;

public final class WorkContinuation {
    private final WorkManager manager;
    private final OneTimeWorkRequest request;

    WorkContinuation(WorkManager manager, OneTimeWorkRequest request) {
        this.manager = manager;
        this.request = request;
    }

    public void enqueue() {
        manager.run(request);
    }
}

// Stands in for WorkManager's WorkerParameters: what a worker is started with.
package androidx.work;

public final class WorkerParameters {
    WorkerParameters() {
    }
}

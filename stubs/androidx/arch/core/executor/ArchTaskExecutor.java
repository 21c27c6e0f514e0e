// Stand-in for AndroidX arch core-runtime's ArchTaskExecutor (an AAR): its R8-made executor hand-offs run each task at once on the caller's thread.
package androidx.arch.core.executor;

public final class ArchTaskExecutor {
    private ArchTaskExecutor() {
    }

    public static void a(Runnable task) {
        task.run();
    }

    public static void b(Runnable task) {
        task.run();
    }
}

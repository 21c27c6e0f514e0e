/*
 * Serializes tasks over a shared executor: execute queues the task and submits a drain only when
 * none is active, and the drain runs queued tasks one by one until the queue is empty. The running
 * flag, changed only under the queue's lock, keeps a single drain polling the queue.
 */
package channel;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the tasks handed to it one at a time, in the order given, on the underlying executor.
 */
public final class SerializingExecutor implements Executor {
    public final Executor executor;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public SerializingExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        executor.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable task;
            synchronized (queue) {
                task = queue.poll();
                if (task == null) {
                    running = false;
                    return;
                }
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                // A throwing task ends this drain, so a new drain is submitted before rethrowing;
                // running stays true and the tasks still queued keep running.
                executor.execute(this::drain);
                throw e;
            }
        }
    }
}

/*
 * Checks that SerializingExecutor hands its underlying executor one drain task, which runs the
 * queued tasks in order, including tasks queued from inside a running one, and that a task which
 * throws does not stop the tasks after it. The last test checks how TransportManager formats a
 * shutdown status.
 */
package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SerializingExecutorTest {

    @Test
    public void tasksRunOneAtATimeInTheOrderGiven() {
        List<Runnable> submitted = new ArrayList<>();
        // The underlying executor only records the drain tasks it is given, so each test decides
        // when they run.
        SerializingExecutor executor = new SerializingExecutor(submitted::add);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            int n = i;
            executor.execute(() -> {
                // A task queued while another runs goes after everything queued before it.
                if (n == 0) {
                    executor.execute(() -> order.add(-1));
                }
                order.add(n);
            });
        }
        // One drain on the underlying executor runs them all.
        assertEquals(1, submitted.size());
        // Tracing the drain: task 0 runs and queues -1 behind tasks 1 and 2, then adds 0; tasks 1
        // and 2 follow, and -1 runs last, giving 0, 1, 2, -1.
        submitted.get(0).run();
        assertEquals(Arrays.asList(0, 1, 2, -1), order);
        // The queue is empty after the drain, so the next execute submits a fresh drain and the
        // count becomes 2.
        executor.execute(() -> order.add(3));
        assertEquals(2, submitted.size());
    }

    @Test
    public void tasksAfterOneThatThrowsStillRun() {
        List<Runnable> submitted = new ArrayList<>();
        SerializingExecutor executor = new SerializingExecutor(submitted::add);
        List<Integer> order = new ArrayList<>();
        executor.execute(() -> {
            throw new IllegalStateException("task failed");
        });
        executor.execute(() -> order.add(1));
        // Task 1 can only run through a drain submitted after index 0, so the executor must pass
        // the rest of the queue on when a task throws; the loop then runs every later drain.
        assertThrows(IllegalStateException.class, () -> submitted.get(0).run());
        executor.execute(() -> order.add(2));
        for (int i = 1; i < submitted.size(); i++) {
            submitted.get(i).run();
        }
        assertEquals(Arrays.asList(1, 2), order);
    }

    @Test
    public void statusIsDescribedByCodeAndDescription() {
        assertEquals("UNAVAILABLE(connection reset)",
                transport.TransportManager.describeStatus(new TransportShutdownStatus("UNAVAILABLE", "connection reset")));
        // A null description gives the bare code, with no parentheses.
        assertEquals("OK", transport.TransportManager.describeStatus(new TransportShutdownStatus("OK", null)));
    }
}

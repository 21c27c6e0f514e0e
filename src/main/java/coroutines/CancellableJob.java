package coroutines;

import java.util.concurrent.CancellationException;

/**
 * A running job that can be cancelled with a cause.
 */
public interface CancellableJob {
    void cancel(CancellationException cause);
}

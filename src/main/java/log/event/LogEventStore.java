package log.event;

import kotlin.collections.l0_2;

/**
 * Shared storage used by both the record task and the send task.
 */
public final class LogEventStore {
    public final l0_2 gallery;

    public LogEventStore(l0_2 gallery) {
        this.gallery = gallery;
    }
}

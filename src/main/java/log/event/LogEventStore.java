package log.event;

/**
 * Shared storage used by both the record task and the send task.
 */
public final class LogEventStore {
    public final l0_2 database;

    public LogEventStore(l0_2 database) {
        this.database = database;
    }
}

/*
 * Holds the LogEventDatabase used by both the record and send tasks.
 */
package log.event;

public final class LogEventStore {
    public final LogEventDatabase database;

    public LogEventStore(LogEventDatabase database) {
        this.database = database;
    }
}

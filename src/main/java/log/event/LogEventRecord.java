package log.event;

/**
 * One stored row: recordId is used to delete it after sending. The logEvent value is copied raw
 * into the JSON body.
 */
public final class LogEventRecord {
    public final int recordId;
    public final String logEvent;

    public LogEventRecord(int recordId, String logEvent) {
        this.recordId = recordId;
        this.logEvent = logEvent;
    }
}

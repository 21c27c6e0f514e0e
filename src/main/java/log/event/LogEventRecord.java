package log.event;

/**
 * One stored row: recordId is used to delete it after sending. The endpoint value is copied raw
 * into the JSON body.
 */
public final class LogEventRecord {
    public final int recordId;
    public final String endpoint;

    public LogEventRecord(int recordId, String endpoint) {
        this.recordId = recordId;
        this.endpoint = endpoint;
    }
}

package events;

/**
 * Why events were dropped; number is the value stored in the log_event_dropped table.
 */
public final class DropReason {
    public final int number;

    public DropReason(int number) {
        this.number = number;
    }
}

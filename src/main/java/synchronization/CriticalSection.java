package synchronization;

/**
 * Work that runs while the event store is held by the caller alone.
 */
public interface CriticalSection {
    Object execute();
}

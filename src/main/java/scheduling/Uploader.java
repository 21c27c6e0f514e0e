package scheduling;

import clocks.Clock;
import persistence.EventStore;

/**
 * Uploads the stored events; it keeps the store and the clock its steps read.
 */
public final class Uploader {
    public final EventStore eventStore;
    public final Clock clock;

    public Uploader(EventStore eventStore, Clock clock) {
        this.eventStore = eventStore;
        this.clock = clock;
    }
}

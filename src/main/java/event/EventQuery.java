package event;

import model.Priority;

import transport.TransportContext;

/**
 * A transport context as the event store reads it back: the backend's name, its extras (null when
 * none were stored) and the priority its events are sent with.
 */
public final class EventQuery extends TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public EventQuery(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}

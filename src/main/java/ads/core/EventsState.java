package ads.core;

import com.facebook.internal.a_2;

import java.util.ArrayList;

/**
 * The events of one key that wait to be sent, with the device's identifiers.
 */
public final class EventsState {
    public final a_2 identifiers;
    public final String anonymousAppDeviceGUID;
    public final ArrayList<LoggedEvent> accumulatedEvents = new ArrayList<>();

    public EventsState(a_2 identifiers, String anonymousAppDeviceGUID) {
        this.identifiers = identifiers;
        this.anonymousAppDeviceGUID = anonymousAppDeviceGUID;
    }

    public synchronized void addEvent(LoggedEvent event) {
        accumulatedEvents.add(event);
    }
}

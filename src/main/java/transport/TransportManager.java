package transport;

import app.values.ValueMultiMap;

/**
 * Keeps the state of a channel's transports.
 */
public final class TransportManager {
    /**
     * The transports now in use, compared by identity (a ValueMultiMap of kind 3); its hooks fire
     * when the first comes into use and when the last leaves it.
     */
    public ValueMultiMap inUseState;
}

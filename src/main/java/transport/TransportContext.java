package transport;

/**
 * The backend and priority a group of events is sent with.
 */
public abstract class TransportContext {
}

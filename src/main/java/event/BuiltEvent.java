package event;

/**
 * An event as it is stored for sending; nothing in the build reads a member of it.
 */
public abstract class BuiltEvent {
}

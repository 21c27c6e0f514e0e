package persistence;

/**
 * Where the transport keeps its events until they are uploaded.
 */
public interface EventStore {
}

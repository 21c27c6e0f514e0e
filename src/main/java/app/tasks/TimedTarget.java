package app.tasks;

/**
 * Something a failure's timestamp is recorded on.
 */
public interface TimedTarget {
}

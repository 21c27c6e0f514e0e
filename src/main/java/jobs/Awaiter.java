package jobs;

/**
 * Something that waits, such as a select; nothing in the tree calls a member of it.
 */
public interface Awaiter {
}

package content;

/**
 * A body to send: its length in bytes, or null when unknown.
 */
public abstract class Content {
    public abstract Long getLength();
}

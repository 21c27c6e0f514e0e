package lifecycle;

/**
 * An action queued until the object it needs exists.
 */
public interface PendingAction {
    void execute();
}

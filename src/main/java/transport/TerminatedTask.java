package transport;

/**
 * Runs a listener's termination step on the manager's executor.
 */
public final class TerminatedTask implements Runnable {
    public final TransportListener listener;
    public final int kind;

    public TerminatedTask(TransportListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onTerminated();
    }
}

/*
 * Captures a listener and a shutdown status so that the listener's onShutdown can be queued as a
 * Runnable and run later.
 */
package transport;

import channel.TransportShutdownStatus;

/**
 * Runs a listener's shutdown step on the manager's executor.
 */
public final class ShutdownTask implements Runnable {
    public final int kind;
    public final TransportListener listener;
    public final TransportShutdownStatus status;

    public ShutdownTask(int kind, TransportListener listener, TransportShutdownStatus status) {
        this.kind = kind;
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void run() {
        // Passes the status object captured at construction.
        listener.onShutdown(status);
    }
}

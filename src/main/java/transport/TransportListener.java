package transport;

import channel.TransportShutdownStatus;

/**
 * Told of a transport's shutdown and then its termination. The transport* calls come from the
 * transport; ShutdownTask and TerminatedTask then run the on* steps on the manager's executor.
 */
public interface TransportListener {
    void transportShutdown(TransportShutdownStatus status);

    void transportTerminated();

    void onShutdown(TransportShutdownStatus status);

    void onTerminated();
}

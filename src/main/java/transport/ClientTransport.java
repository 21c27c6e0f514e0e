package transport;

import java.util.Map;

/**
 * A connection that a TransportManager watches through its TransportListener.
 */
public interface ClientTransport {
    TransportLogId getLogId();

    Map<String, Object> getAttributes();
}

package transport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Live transports by the id of their TransportLogId.
 */
public final class TransportRegistry {
    public final Map<Long, ClientTransport> entries = new ConcurrentHashMap<>();
}

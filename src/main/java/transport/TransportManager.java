package transport;

import app.values.ValueMultiMap;

import channel.ChannelLogger;
import channel.SerializingExecutor;
import channel.TransportShutdownStatus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Watches transports: events about them run in order on its executor, are logged through its
 * logger, and live transports are kept in its registry.
 */
public final class TransportManager {
    public final SerializingExecutor executor;
    public final ChannelLogger logger;
    public final TransportRegistry registry;
    /** Told of each transport's termination, with the transport's attributes. */
    public final List<Consumer<Map<String, Object>>> listeners = new CopyOnWriteArrayList<>();
    /**
     * The transports now in use, compared by identity (a ValueMultiMap of kind 3); its hooks fire
     * when the first comes into use and when the last leaves it.
     */
    public ValueMultiMap inUseState;

    public TransportManager(SerializingExecutor executor, ChannelLogger logger, TransportRegistry registry) {
        this.executor = executor;
        this.logger = logger;
        this.registry = registry;
    }

    /** The status's code, then its description in parentheses when it has one. */
    public static String describeStatus(TransportShutdownStatus status) {
        return status.description == null ? status.code : status.code + "(" + status.description + ")";
    }
}

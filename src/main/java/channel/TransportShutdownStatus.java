package channel;

/**
 * Why a transport shut down: a status code and an optional description.
 */
public final class TransportShutdownStatus {
    public final String code;
    public final String description;

    public TransportShutdownStatus(String code, String description) {
        this.code = code;
        this.description = description;
    }
}

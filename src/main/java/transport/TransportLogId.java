package transport;

/**
 * Names one transport in logs and in the registry: its type and a numeric id.
 */
public final class TransportLogId {
    public final String type;
    public final long id;

    public TransportLogId(String type, long id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public String toString() {
        return type + "<" + id + ">";
    }
}

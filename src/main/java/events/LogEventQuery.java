package events;

/**
 * A named marker value; select's states are told apart by identity.
 */
public final class LogEventQuery {
    public final String name;

    /**
     * The int and the flag are not read.
     */
    public LogEventQuery(String name, int ignored, boolean ignoredFlag) {
        this.name = name;
    }
}

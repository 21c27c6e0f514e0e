package network;

/**
 * A host's name.
 */
public final class HostName {
}

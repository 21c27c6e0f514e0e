package client.plugins;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public final class PluginUtils {
}

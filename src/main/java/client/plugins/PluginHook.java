package client.plugins;

import kotlin.jvm.functions.Function1;

/**
 * Contract for a plugin type: install it into a scope, build its configuration and expose its key.
 */
public interface PluginHook {
    void install(Object plugin, hc.e scope);

    Object configure(Function1 configuration);

    xc.a_2 getKey();
}

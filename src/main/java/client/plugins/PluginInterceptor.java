package client.plugins;

public interface PluginInterceptor {
    /**
     * Intercepts one call; the continuation lets the implementation suspend.
     */
    Object intercept(pc.c_2 call, ae.c_2 cont);
}

package client.plugins;

public abstract class RequestLifecycleProfile {
    public static final vf.b_2 logger = l1.c_2.a("io.ktor.client.plugins.HttpRequestLifecycle");
    /**
     * Logger and key are built once, when the class initialises.
     */
    public static final nc.c_2 pluginKey = com.google.common.util.concurrent.g0_2.h("RequestLifecycle", new jf.j(12));
}

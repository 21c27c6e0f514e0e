package client.plugins;

public abstract class HttpPlainTextPlugin {
    /**
     * Logger and plugin key are created once, when the class initialises.
     */
    public static final vf.b_2 logger = l1.c_2.a("io.ktor.client.plugins.HttpPlainText");
    public static final nc.c_2 pluginKey = com.google.common.util.concurrent.g0_2.g("HttpPlainText", mc.d0_2.n, new jf.j(10));
}

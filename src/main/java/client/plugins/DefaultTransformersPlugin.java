package client.plugins;

public abstract class DefaultTransformersPlugin {
    /**
     * Logger is created once at class initialisation and shared.
     */
    public static final vf.b_2 logger = l1.c_2.a("io.ktor.client.plugins.defaultTransformers");
}

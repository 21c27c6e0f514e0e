// Stand-in for Fresco's image pipeline factory (obfuscated name), which no Maven Central jar serves under this name: it keeps the config it was started with.
package providers;

import r2.h;

public class k {
    public static h config;

    public static synchronized void e(h pipelineConfig) {
        config = pipelineConfig;
    }
}

// Stand-in for the SLF4J logger type as the bundled ktor names it (R8-renamed vf.b_2): it holds the real SLF4J logger.
package vf;

import org.slf4j.Logger;

public final class b_2 {
    public final Logger logger;

    public b_2(Logger logger) {
        this.logger = logger;
    }
}

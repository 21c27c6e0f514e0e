// Stand-in for ktor's logger factory (R8-renamed l1.c_2, KtorSimpleLogger): a named SLF4J logger.
package l1;

import org.slf4j.LoggerFactory;

import vf.b_2;

public final class c_2 {
    private c_2() {
    }

    public static b_2 a(String name) {
        return new b_2(LoggerFactory.getLogger(name));
    }
}

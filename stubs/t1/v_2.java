// Stand-in for the ktor charset helpers (R8-renamed t1.v_2), which no Maven Central jar serves under this name.
package t1;

import java.nio.charset.Charset;

public final class v_2 {
    private v_2() {
    }

    /** The charset's canonical name. */
    public static String m(Charset charset) {
        return charset.name();
    }
}

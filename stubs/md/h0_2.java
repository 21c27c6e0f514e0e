// Stand-in for the maio SDK's cache of prepared assets (an R8-renamed internal).
package md;

import java.util.HashMap;

public final class h0_2 {
    public static final HashMap<String, g0_2> a = new HashMap<>();

    private h0_2() {
    }
}

// Stands in for an R8-merged helper class (named after AdColony's package) that builds maps.
package com.adcolony.sdk;

import java.util.Collections;
import java.util.Map;

public final class h1_2 {
    private h1_2() {
    }

    /** A map holding the one entry key to value. */
    public static Map p(String key, String value) {
        return Collections.singletonMap(key, value);
    }
}
